/*
 * Builds the app's menu screen: a gradient header with the app icon and a version title, a close
 * button, and a scrolling list of tappable rows separated by indented dividers. createContent lets
 * the parent class prepare its content and then builds this layout. Each row and the close button
 * carry a fixed view id, and onClick switches on that id to launch share, store, web page or email
 * intents, passing other ids to the superclass. setLandscape swaps the list's layout params when
 * orientation changes, and handleBack returns to the activity's top view when the superclass does
 * not consume the press.
 */
package com.zalrabex.morph.lookup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalrabex.morph.R;
import com.zalrabex.morph.util.FontUtils;
import com.zalrabex.morph.util.ViewUtils;

public class MenuScreen extends ConverterPanel {
    private ScrollView scrollView;
    
    public MenuScreen(Context context) {
        super(context);
    }
    
    /**
     * The header gets id 223, which the divider and the scroll list use as their BELOW anchor.
     */
    private void buildLayout() {
        Context context = getContext();
        
        Drawable ovalDrawable = ViewUtils.getDrawableCompat(context, R.drawable.icon_splash);
        
        // For example, a 192px icon makes a 311px header.
        int iconHeight = (int)(1.62f * ovalDrawable.getIntrinsicHeight()); // The 1.62 is a magic number
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iconHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        
        // Add background
        SplashLayout.SplashIconView splashIcon = new SplashLayout.SplashIconView(context);
        // Here the splash view only supplies the header background; the icon is drawn by the title
        // TextView instead.
        splashIcon.setDrawSplashIcon(false);
        splashIcon.setId(223);
        splashIcon.setLayoutParams(params);
        ViewUtils.setBackgroundCompat(splashIcon, new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFF0392D8, 0xFF039BE5}));
        if (ViewUtils.isLollipopOrLater()) { splashIcon.setElevation(dp(2)); }
        addView(splashIcon);
        
        // addDivider comes from the superclass and is anchored under the header id.
        addDivider(223);

        // Add title
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.topMargin = (int)(0.15f * ovalDrawable.getIntrinsicHeight()); // Magic numbers suck
        
        // The span ranges assume the formatted title has at least 12 characters: the first three
        // use the light face, and everything from index 12 on uses the regular face at 75% size.
        String title = context.getResources().getString(R.string.app_name_trim_v, "3.2");
        SpannableString styledTitle = new SpannableString(title);
        
        FontUtils.applyTypeface(styledTitle, FontUtils.getRubikLight(context), 0, 3);
        FontUtils.applyTypeface(styledTitle, FontUtils.getRobotoRegular(context), 12, title.length());
        FontUtils.applyRelativeSize(styledTitle, 0.75f, 12, title.length());
        
        TextView titleText = new TextView(context);
        titleText.setLayoutParams(titleParams);
        titleText.setText(styledTitle);
        // The splash icon sits above the two-line title as a top compound drawable.
        titleText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_splash, 0, 0);
        titleText.setCompoundDrawablePadding(dp(10));
        FontUtils.applyRubikMedium(titleText);
        ViewUtils.applyTextSize(titleText, 20);
        titleText.setLines(2);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(0xFFFFFFFF);
        if (ViewUtils.isLollipopOrLater()) { titleText.setElevation(dp(2)); }
        addView(titleText);

        // Draw the close collapse button        
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        
        Drawable closeDrawable = ViewUtils.getDrawableCompat(context, R.drawable.close);
        int size = ViewUtils.getMicButtonSize(context);
        
        // Id 222 is routed by onClick to handleBack.
        View closeButton = ViewUtils.createIconButton(context, this, 0xFF008ECF, 222, closeDrawable, size);
        closeButton.setLayoutParams(closeParams);
        if (ViewUtils.isLollipopOrLater()) { closeButton.setElevation(dp(2)); }
        addView(closeButton);
        
        // Setup the ScrollView stuff
        scrollView = new ScrollView(context);
        scrollView.setLayoutParams(scrollLayoutParams(isLandscape()));
        addView(scrollView);

        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(layout);
        
        // The divider indent equals the icon slot width plus the label's left margin, so each
        // divider starts where the row text starts.
        int padding = dp(23);
        int offset = padding + size;
        
        // Each row's id doubles as its action code in onClick, so a new row needs a matching case
        // there.
        layout.addView(makeMenuItem(224, R.string.rate_this_app, padding, R.drawable.star, size));
        layout.addView(makeDivider(offset));
        layout.addView(makeMenuItem(230, R.string.share, padding, R.drawable.share, size));
        layout.addView(makeDivider(offset));
        layout.addView(makeMenuItem(225, R.string.facebook, padding, R.drawable.facebook, size));
        layout.addView(makeDivider(offset));
        layout.addView(makeMenuItem(226, R.string.instagram, padding, R.drawable.instagram, size));
        layout.addView(makeDivider(offset));
        layout.addView(makeMenuItem(227, R.string.privacy_policy, padding, R.drawable.privacy, size));
        layout.addView(makeDivider(offset));
        layout.addView(makeMenuItem(229, R.string.help, padding, R.drawable.support, size));
    }

    /**
     * Builds one clickable horizontal row with the given id. The icon is centered in a slot
     * iconMaxSize wide by equal side margins; for example, a 144px slot and a 72px icon give 36px
     * on each side. A row without an icon shifts its label right by iconMaxSize so the text still
     * lines up with other rows.
     */
    private View makeMenuItem(final int action, final int labelRes, final int padding, final int iconRes, final int iconMaxSize) {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setId(action);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setOnClickListener(this);
        layout.setFocusable(true);
        
        if (iconRes != 0) {
            Drawable drawable = ViewUtils.getDrawableCompat(context, iconRes);
            int sideMargin = (iconMaxSize - drawable.getIntrinsicWidth()) / 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.setMargins(sideMargin, 0, sideMargin, 0);
            ImageView image = new ImageView(context);
            image.setLayoutParams(params);
            image.setImageDrawable(drawable);
            layout.addView(image);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(padding, padding, padding, padding);
        int offset = (iconRes != 0) ? 0 : iconMaxSize;
        params.leftMargin += offset;
        TextView label = new TextView(context);
        label.setLayoutParams(params);
        label.setText(labelRes);
        FontUtils.applyRobotoRegular(label);
        ViewUtils.applyTextSize(label, 17);
        label.setGravity(Gravity.LEFT);
        label.setTextColor(0xFF212121);
        layout.addView(label);
        
        // The pressed feedback derives from a light grey: a ripple on Lollipop and later, and a
        // rectangle drawable with shifted shades on older releases.
        int selectedColor = 0xFFEEEEEE;
        if (ViewUtils.isLollipopOrLater()) {
            Drawable ripple = ViewUtils.createRippleDrawable(null, new ShapeDrawable(), ViewUtils.shiftColor(selectedColor, -25f));
            ViewUtils.setBackgroundCompat(layout, ripple);
        } else {
            Drawable drawable = ViewUtils.createRectDrawable(0, ViewUtils.shiftColor(selectedColor, -30f), ViewUtils.shiftColor(selectedColor, -20f));
            ViewUtils.setBackgroundCompat(layout, drawable);
        }
        return layout;
    }

    /**
     * The list fills the space below the header; only wide layouts on extra-large screens get
     * 200dp side margins.
     */
    private RelativeLayout.LayoutParams scrollLayoutParams(boolean isWide) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, 223);
        if (isWide && ViewUtils.isXLargeScreen(getContext())) {
            params.rightMargin = params.leftMargin = dp(200);
        }
        return params;
    }
 
    /**
     * A 1dp grey line indented from the left by offset.
     */
    private View makeDivider(final int offset) {
        Context context = getContext();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1));
        params.leftMargin = offset;
        View divider = new View(context);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(0xFFE2E2E2);
        return divider;
    }

    @Override
    protected void setLandscape(boolean makeWide) {
        super.setLandscape(makeWide);
        // scrollView is null until buildLayout has run, so an early orientation change only
        // updates the superclass.
        if (scrollView != null) {
            scrollView.setLayoutParams(scrollLayoutParams(makeWide));
        }
    }

    @Override
    protected boolean createContent() {
        super.createContent();
        buildLayout();
        return true;
    }
    
    @Override
    public boolean handleBack() {
        if (!super.handleBack()) {
            int topViewTypeId = getMainActivity().topViewTypeId();
            getMainActivity().navigateTo(getViewTypeId(), topViewTypeId, null);
        }
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return 0xFF0275AD;
    }

    @Override
    public int getViewTypeId() {
        // Type id used to identify this screen when navigating.
        return 4;
    }

    @Override
    protected int getViewUnitType() {
        return -10;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Shares the app name followed by its store listing address as plain text through a
        // chooser titled with the share label. The document flag is used on Lollipop and later,
        // and the task-reset flag on older releases.
        case 230: // SHARE
        {
            String message = getContext().getResources().getString(R.string.app_name);
            String url = "https://play.google.com/store/apps/details?id=" + getContext().getPackageName();
            String content = message + " " + url;
            
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            if (ViewUtils.isLollipopOrLater()) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            } else {
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            }
            i.putExtra(Intent.EXTRA_SUBJECT, getContext().getResources().getString(R.string.app_name));
            i.putExtra(Intent.EXTRA_TEXT, content);
            getContext().startActivity(Intent.createChooser(i, getContext().getResources().getString(R.string.share)));
            break;
        }
        case 222: // CANCEL
        {
            handleBack();
            break;
        }
        
        case 224: // RATE
        {
            String packageName = getContext().getPackageName();
            // startActivity throws when no app handles the store scheme; the catch retries with
            // the web address of the same listing.
            try {
                Intent view1 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                getContext().startActivity(view1);
            }
            catch (Exception e) {
                Intent view2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                getContext().startActivity(view2);
            }
            break;
        }
        // Opens a fixed web page in whichever app handles the address.
        case 225: // FACEBOOK
        {
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sampleapps/"));
            getContext().startActivity(facebookIntent);
            break;
        }
        case 226: // INSTAGRAM
        {
            Intent instagramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/sampleapps/"));
            getContext().startActivity(instagramIntent);
            break;
        }
        case 227: // PRIVACY_POLICY
        {
            Intent instagramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sampleapps.example/privacy-policy.html"));
            getContext().startActivity(instagramIntent);
            break;
        }
        // ACTION_SENDTO is launched only if resolveActivity finds a handler, so a device with no
        // email app does nothing instead of throwing.
        case 229: { // HELP
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ "contact@sampleapps.example" });
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getContext().getResources().getString(R.string.app_name));
            if (emailIntent.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(emailIntent);
            }
            break;
        }
        // Ids this screen does not know go to the superclass handler.
        default:
            super.onClick(v);
        }
    }
}
