/*
 * Builds a splash screen out of plain views: a gradient background filling the layout, a
 * full-width open button pinned to the bottom, a notice text above the button ending in an
 * underlined details part, and an icon view filling the space above the notice. The constructor
 * adds nothing, so buildLayout must run first; updateForConfiguration, showBackground and
 * hideBackground do nothing until it has. The context must be a MainActivity, because buildLayout
 * and onClick cast to it. Tapping the button records the splash as done and asks the activity to
 * animate out. Tapping the notice opens a web page. SplashIconView lays out its five drawables
 * each time its size changes and draws them on every onDraw.
 */
package com.zalrabex.morph.lookup;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.R;
import com.zalrabex.morph.settings.SettingsStore;
import com.zalrabex.morph.util.FontUtils;
import com.zalrabex.morph.util.ViewUtils;

/**
 * 'Splash screen' layout for the lookup screen.
 */
public class SplashLayout extends RelativeLayout implements View.OnClickListener {
    
    /**
     * Both stay null until buildLayout runs; the public methods below check for that before
     * touching them.
     */
    private View backgroundView;
    private TextView cookieNotice;

    /**
     * No children are created here; the caller must call buildLayout to populate the layout.
     */
    public SplashLayout(Context context) {
        super(context);
    }
    
    /**
     * Builds params for the notice, placed above the open button by its id. Extra-large screens
     * get 200dp side margins in landscape or 100dp otherwise, with a 55dp bottom margin. Other
     * screens get 14dp sides and 21dp bottom. For example, an extra-large screen in portrait gets
     * 100dp on each side and 55dp below.
     */
    private RelativeLayout.LayoutParams createLayoutParams(Configuration configuration) {
        Context context = getContext();
        boolean isXlScreen = ViewUtils.isXLargeScreen(context);
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, R.id.lookup_open_button);
        
        int bottomMargin;
        if (isXlScreen) {
            int horizontalMargin = ViewUtils.dpToPx(context, configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ? 200 : 100);
            params.leftMargin = horizontalMargin;
            params.rightMargin = horizontalMargin;
            // Kept in dp here and converted to pixels once, after both branches.
            bottomMargin = 55;
        } else {
            params.leftMargin = params.rightMargin = ViewUtils.dpToPx(context, 14);
            bottomMargin = 21;
        }
        params.bottomMargin = ViewUtils.dpToPx(context, bottomMargin);
        return params;
    }
    
    /**
     * Build the layout.
     */
    @SuppressWarnings("deprecation")
    public void buildLayout() {
        // Throws ClassCastException if the layout was created with any context other than a
        // MainActivity.
        MainActivity activity = (MainActivity)getContext();
        boolean isLollipopOrLater = ViewUtils.isLollipopOrLater();

        int paddingVertical = ViewUtils.dpToPx(activity, 18);
        int paddingHorizontal = ViewUtils.dpToPx(activity, 14);
        
        // String resources
        Resources resources = activity.getResources();
        
        // Set the status bar color
        ViewUtils.setStatusBarColor(activity.getWindow(), getStatusBarColor());
        
        // Build the background
        backgroundView = new View(activity);
        // Added first so every later child draws on top of it.
        backgroundView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        
        ViewUtils.setBackgroundCompat(backgroundView, new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF0392D8, 0xFF039AE4}));
        addView(backgroundView);
        
        // Build the 'Open' button
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        TextView openButton = new TextView(activity);
        // The id is required twice: the notice's params anchor ABOVE it, and onClick tells the
        // button apart from the notice by it.
        openButton.setId(R.id.lookup_open_button);
        openButton.setLayoutParams(buttonParams);
        openButton.setText(resources.getString(R.string.open).toUpperCase());
        FontUtils.applyRobotoRegular(openButton);
        ViewUtils.applyTextSize(openButton, 21);
        openButton.setSingleLine(true);
        openButton.setOnClickListener(this);
        openButton.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        openButton.setTextColor(0xFFFFFFFF);
        openButton.setGravity(Gravity.CENTER);
        openButton.setFocusable(true);

        // Set the default/background color/drawable/selector/etc
        if (isLollipopOrLater) {
            // On Lollipop and later the button gets a ripple over a flat base color. Older
            // versions get a drawable built from the same base color and two darker shades, with
            // the vertical padding passed through.
            ViewUtils.setBackgroundCompat(openButton, ViewUtils.createRippleDrawable(new ColorDrawable(0xFF0BACFB), null, ViewUtils.darkenColorDeep(0xFF0BACFB)));
        } else {
            ViewUtils.setBackgroundCompat(openButton, ViewUtils.createPaddedRectDrawable(0xFF0BACFB, ViewUtils.darkenColorDeep(0xFF0BACFB), ViewUtils.darkenColor(0xFF0BACFB), 0, paddingVertical, 0, paddingVertical));
        }
        addView(openButton);

        // Build the privacy label
        cookieNotice = new TextView(activity);
        // The icon view's params anchor ABOVE this id, so the notice must keep it.
        cookieNotice.setId(R.id.lookup_launch_about);
        cookieNotice.setLayoutParams(createLayoutParams(resources.getConfiguration()));
        cookieNotice.setText(R.string.general_cookies_info);
        // Separates the plain info text from the underlined details appended next.
        cookieNotice.append(" ");
        
        SpannableString label = new SpannableString(resources.getString(R.string.general_cookies_details));
        // The underline spans the whole details string and nothing before it.
        label.setSpan(new UnderlineSpan(), 0, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        
        cookieNotice.append(label);
        FontUtils.applyRobotoRegular(cookieNotice);
        ViewUtils.applyTextSize(cookieNotice, 14);
        cookieNotice.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        cookieNotice.setTextColor(0xFFFFFFFF);
        cookieNotice.setGravity(Gravity.CENTER);
        // Shares the listener with the button; onClick treats any source that is not the button as
        // the notice.
        cookieNotice.setOnClickListener(this);

        addView(cookieNotice);
        
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // With MATCH_PARENT height and the ABOVE rule, the icon view takes all vertical space
        // above the notice.
        logoParams.addRule(RelativeLayout.ABOVE, R.id.lookup_launch_about);
        
        View iconView = new SplashIconView(activity);
        iconView.setLayoutParams(logoParams);
        addView(iconView);
    }

    /**
     * Update the display for the current screen config
     * @param configuration The current configuration
     */
    public void updateForConfiguration(Configuration configuration) {
        // Recomputes the margins so they follow the new orientation. This is a no-op if
        // buildLayout has not run.
        if (cookieNotice != null) {
            cookieNotice.setLayoutParams(createLayoutParams(configuration));
        }
    }
    
    /**
     * Enable the software layer of the background view
     */
    public void showBackground() {
        if (backgroundView != null) {
            // Does nothing if buildLayout has not created the background yet.
            ViewUtils.enableHardwareLayer(backgroundView);
        }
    }
    
    /**
     * Clear the software layer of the background view
     */
    public void hideBackground() {
        if (backgroundView != null) {
            ViewUtils.clearHardwareLayer(backgroundView);
        }
    }
    
    /**
     * Get the status bar ARGB color.
     * @return The status bar ARGB color.
     */
    public int getStatusBarColor() {
        // Also used by buildLayout to color the status bar, so the two stay in step.
        return 0xFF0275AD;
    }
    
    @Override
    public void onClick(View source) {
        final MainActivity activity = (MainActivity)getContext();
        // Only the button has this id; every other click source opens the web page.
        if (source.getId() == R.id.lookup_open_button) {
            // Tapping the 'open' button - we will indicate this device has now been
            // through the SPSCR
            SettingsStore.setSplashDone(activity);
            
            // Animate the splash screen going away
            activity.animateIntroOut();
        } else {
            // Tapping the privacy & cookies label - open the privacy policy page.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/app/privacy-policy.html")));
        }
    }
    
    /**
     * Just draws the splash screen icon
     */
    public static class SplashIconView extends View {
        
        /**
         * Stays at -1 until the first onSizeChanged; onDraw draws nothing while width or height is
         * not positive.
         */
        private int width = -1;
        private int height = -1;

        /**
         * Center of the main icon's bounds. It is the pivot for the rotated decorative icons.
         */
        private int centerX = -1;
        private int centerY = -1;

        private boolean drawSplashIcon = true;
        
        /**
         * Index 0 is the main icon and indexes 1 to 4 are the decorative ones, which the size and
         * draw code address by fixed index.
         */
        private final Drawable[] icons = new Drawable[5];
        
        public SplashIconView(Context context) {
            super(context);
            
            icons[0] = ViewUtils.getDrawableCompat(context, R.drawable.icon_splash);
            icons[1] = ViewUtils.getDrawableCompat(context, R.drawable.icon_lenght);
            icons[2] = ViewUtils.getDrawableCompat(context, R.drawable.icon_massweight);
            icons[3] = ViewUtils.getDrawableCompat(context, R.drawable.icon_energy);
            icons[4] = ViewUtils.getDrawableCompat(context, R.drawable.icon_currency);
        }
        
        /**
         * Draw the splash screen icons
         * @param canvas The canvas to draw on
         */
        @Override
        protected void onDraw(Canvas canvas) {

            if (width <= 0 || height <= 0) {
                return;
            }
            
            // The decorative icons are drawn faint, at alpha 20 out of 255, and set back to full
            // alpha after drawing.
            for (int a = 1; a < icons.length; a++) {
                icons[a].setAlpha(20);
            }
            
            canvas.save();
            // Icons 2 and 4 are drawn tilted 30 degrees about the main icon's center. The
            // following -60 leaves icons 1 and 3 at a net -30 degrees.
            canvas.rotate(30, centerX, centerY);
            icons[2].draw(canvas);
            icons[4].draw(canvas);
            
            canvas.rotate(-60, centerX, centerY);
            icons[1].draw(canvas);
            icons[3].draw(canvas);
            
            // Undoes the rotation so the main icon below is drawn upright.
            canvas.restore();
            
            if (drawSplashIcon) {
                icons[0].draw(canvas);
            }
            
            for (int a = 1; a < icons.length; a++) {
                icons[a].setAlpha(255);
            }
        }
        
        /**
         * Capture the new size information and lay out the icon bounds
         * @param w The new view width.
         * @param h The new view height.
         * @param oldW The old view width.
         * @param oldH The old view height.
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldW, int oldH) {
            if (w == width && h == height) {
                return;
            }
            
            width = w;
            height = h;
            
            // sizeFactor shrinks everything when the view is too small. For example, with height
            // 300, baseHeight 400 and 10dp equal to 30px, the factor is (300-30)/400 = 0.675. If
            // the width is 200 and baseWidth is 250, the width ratio of 0.8 is larger, so 0.675
            // stays.
            int baseHeight = icons[0].getIntrinsicHeight();
            int baseWidth = icons[0].getIntrinsicWidth();
            float sizeFactor = 1f;
            
            if (height <= baseHeight) {
                sizeFactor *= (height - ViewUtils.dpToPx(getContext(), 10)) / (float)baseHeight;
            }
            if (width < baseWidth) {
                sizeFactor = Math.min(sizeFactor, width / (float)baseWidth);
            }
            
            // Compound assignment casts back to int, so the scaled size is truncated.
            baseHeight *= sizeFactor;
            baseWidth *= sizeFactor;
            
            // The main icon is centered horizontally, with its top a third of the way down the
            // leftover height. For example, with height 600 and baseHeight 300 the margin is 300
            // and the top is at 100.
            int margin = height - baseHeight;
            
            int offset2 = width / 2;
            int offset3 = baseWidth / 2;
            int center1X = offset2 - offset3;
            int center1Y = margin / 3;
            
            centerX = center1X + offset3;
            centerY = center1Y + baseHeight / 2;
            
            // Icon 0 gets bounds here even while drawSplashIcon is off, so it draws once turned on.
            icons[0].setBounds(center1X, center1Y, center1X + baseWidth, center1Y + baseHeight);

            // Each decorative icon is three times its intrinsic size times sizeFactor, and is
            // offset from the main icon's top-left corner. Icons 1 and 2 sit above its top edge,
            // and icons 3 and 4 sit near its bottom edge. Icons 1 and 3 lean left, and icon 4
            // starts past the right edge. Bounds can go negative and are then partly off the view.
            int sW1 = (int)(icons[1].getIntrinsicWidth() * 3 * sizeFactor);
            int sH1 = (int)(icons[1].getIntrinsicHeight() * 3 * sizeFactor);
            int sX1 = (int)(center1X - sW1 / 1.85f);
            int sY1 = (int)(center1Y - sH1 * 1.33f);
            icons[1].setBounds(sX1, sY1, sX1 + sW1, sY1 + sH1);
            
            int sW2 = (int)(icons[2].getIntrinsicWidth() * 3 * sizeFactor);
            int sH2 = (int)(icons[2].getIntrinsicHeight() * 3 * sizeFactor);
            int sX2 = (int)(center1X + sW2 / 2.3f);
            int sY2 = (int)(center1Y - sH2 * 1.44f);
            icons[2].setBounds(sX2, sY2, sX2 + sW2, sY2 + sH2);
            
            int sW3 = (int)(icons[3].getIntrinsicWidth() * 3 * sizeFactor);
            int sH3 = (int)(icons[3].getIntrinsicHeight() * 3 * sizeFactor);
            int sX3 = (int)(center1X - sW3 / 1.1f);
            int sY3 = (int)(center1Y + baseHeight - sH3 * 1.25f);
            icons[3].setBounds(sX3, sY3, sX3 + sW3, sY3 + sH3);
            
            int sW4 = (int)(icons[4].getIntrinsicWidth() * 3 * sizeFactor);
            int sH4 = (int)(icons[4].getIntrinsicHeight() * 3 * sizeFactor);
            int sX4 = (int)(center1X + baseWidth + sW4 / 10);
            int sY4 = (int)(center1Y + baseHeight - sH4 * 1.45f);
            icons[4].setBounds(sX4, sY4, sX4 + sW4, sY4 + sH4);
        }

        /**
         * Set if the splash icon for the app should be drawn
         * @param drawSplashIcon true or false
         */
        public void setDrawSplashIcon(boolean drawSplashIcon) {
            this.drawSplashIcon = drawSplashIcon;
            // Redraws so the change appears without waiting for another invalidation.
            invalidate();
        }
    }
    
}
