package com.zalrabex.morph.lookup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.R;
import com.zalrabex.morph.util.FontUtils;
import com.zalrabex.morph.util.ViewUtils;

/**
 * Full-screen overlay showing a centered purchase card. The card is built only once the overlay's
 * size is known and is rebuilt whenever that size changes. Any touch outside the card dismisses
 * it.
 */
public class ProBannerView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout container;

    private ImageView proIcon;
    private LinearLayout actionRow;
    private TextView titleView;
    private TextView subtitleView;
    private ProgressBar progressBar;

    /**
     * Both stay -1 until the first onSizeChanged. buildLayout relies on bannerWidth being set.
     */
    private int bannerWidth = -1;
    private int bannerHeight = -1;

    public ProBannerView(Context ctx) {
        super(ctx);

        // apply background color
        applyBackground();
    }

    /**
     * From Lollipop on, the overlay is transparent and raised by elevation. Earlier versions get a
     * translucent dark scrim instead.
     */
    private void applyBackground() {
        // get context
        Context ctx = getContext();

        // check for L or later
        if (ViewUtils.isLollipopOrLater()) {
            // set background transparent
            setBackgroundColor(Color.TRANSPARENT);

            // set elevation
            setElevation(ViewUtils.dpToPx(ctx, 10));

        } else {

            // show translucent bg
            setBackgroundColor(0x3c000000);
        }
    }

    /**
     * Any previous card is removed first so that a rebuild after a size change does not stack a
     * second card.
     */
    @SuppressLint("RtlHardcoded")
    private void buildLayout() {
        // remove existing container
        if(container != null) {
            removeView(container);
            container = null;
            // the spinner went with the old card; refreshContent adds one to the new card
            progressBar = null;
        }

        // get context
        MainActivity mainActivity = (MainActivity) getContext();

        // calculate margin and radius
        int dpWhiteSpace = ViewUtils.dpToPx(mainActivity, 5);
        float cornerRadius = dpWhiteSpace;

        // build rounded rect shape bg
        RoundRectShape bgShape = new RoundRectShape(new float[] {
                cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius}, null, null);
        ShapeDrawable bgDrawable = new ShapeDrawable(bgShape);
        bgDrawable.getPaint().setColor(0xFFF8F8F8);

        // calculate spacing
        int dpMargin = ViewUtils.dpToPx(mainActivity, 15);
        int paddingBig = ViewUtils.dpToPx(mainActivity, 30);
        Drawable tick = ViewUtils.getDrawableCompat(mainActivity, R.drawable.tick);
        // Twice the larger intrinsic side of the tick drawable serves as the unit for sizing the
        // card.
        int arrowWidth = Math.max(
                tick.getIntrinsicWidth(),
                tick.getIntrinsicHeight()) * 2;
        // When five units plus two big paddings do not fit the banner, padding drops from 30dp to
        // 15dp. For example, a 48px unit with 60px padding needs 360px; on a 320px banner, the
        // padding becomes the margin.
        if(arrowWidth * 5 + 2 * paddingBig > bannerWidth) {
            paddingBig = dpMargin;
        }

        // calculate ideal layout width
        int w = 2 * paddingBig + (arrowWidth * 7);
        // The card wants 2 paddings plus 7 units, e.g. 2*60 + 7*48 = 456px. It fills the parent
        // when that exceeds the banner width minus both 15dp margins.
        if(bannerWidth - 2 * dpMargin < w) {
            w = LinearLayout.LayoutParams.MATCH_PARENT;
        }

        // create layout params for container
        LayoutParams layoutParams = new LayoutParams(w, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        layoutParams.leftMargin = dpMargin;
        layoutParams.topMargin = dpMargin;
        layoutParams.rightMargin = dpMargin;
        layoutParams.bottomMargin = dpMargin;

        // instantiate root container
        container = new RelativeLayout(mainActivity);

        // set layout params to container
        container.setLayoutParams(layoutParams);

        // set background drawable to container
        ViewUtils.setBackgroundCompat(container, bgDrawable);

        // add touch listener to avoid click bleed thru
        container.setOnTouchListener(new OnTouchListener() {

            // Consumes every touch on the card so that it never reaches the overlay's
            // onTouchEvent, which would dismiss the banner.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // set elevation
        if (ViewUtils.isLollipopOrLater()) {
            container.setElevation(ViewUtils.dpToPx(mainActivity, 8));
        }

        // add container to parent view
        addView(container);

        // add pro logo
        LayoutParams proIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        proIconParams.addRule(ALIGN_PARENT_TOP);
        proIconParams.addRule(CENTER_HORIZONTAL);
        proIconParams.topMargin = paddingBig;
        proIconParams.bottomMargin = paddingBig;

        Drawable logo = ViewUtils.getDrawableCompat(mainActivity, R.drawable.icon_pro);

        proIcon = new ImageView(mainActivity);
        // The action row and the progress bar are both laid out BELOW this id.
        proIcon.setId(R.id.pro_icon);
        proIcon.setLayoutParams(proIconParams);
        proIcon.setImageDrawable(logo);

        container.addView(proIcon);

        // add action row below the logo
        LayoutParams detailRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        detailRowParams.addRule(BELOW, R.id.pro_icon);
        detailRowParams.leftMargin = paddingBig;
        detailRowParams.rightMargin = paddingBig;
        detailRowParams.bottomMargin = paddingBig;

        // create linear layout
        actionRow = new LinearLayout(mainActivity);
        // onClick matches on this id to start the purchase.
        actionRow.setId(R.id.action_row);
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        actionRow.setLayoutParams(detailRowParams);
        actionRow.setFocusable(true);
        actionRow.setOnClickListener(this);

        // calculate padding
        int vPadding = ViewUtils.dpToPx(mainActivity, 15);
        int hPadding = ViewUtils.dpToPx(mainActivity, 14);

        // set bg
        if(ViewUtils.isLollipopOrLater()) {

            // create rounded rect bg
            RoundRectShape shape = new RoundRectShape(new float[] {
                    cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius}, null, null);
            ShapeDrawable drawable = new ShapeDrawable(shape);
            drawable.getPaint().setColor(0xFF039BE5);

            // create ripple drawable and set it
            ViewUtils.setBackgroundCompat(
                    actionRow,
                    ViewUtils.createRippleDrawable(
                            drawable,
                            null,
                            ViewUtils.darkenColorDeep(0xFF039BE5)));
        } else {

            // set bg with rounded corner on action row
            ViewUtils.setBackgroundCompat(
                    actionRow,
                    ViewUtils.createStateListDrawable(
                            new RoundRectShape(new float[] {
                                    cornerRadius, cornerRadius, cornerRadius,
                                    cornerRadius, cornerRadius, cornerRadius,
                                    cornerRadius, cornerRadius}, null, null),
                            0,
                            ViewUtils.darkenColorDeep(0xFF039BE5),
                            ViewUtils.darkenColor(0xFF039BE5),
                            hPadding,
                            vPadding,
                            hPadding,
                            vPadding));
        }

        // add action row to container
        container.addView(actionRow);

        // setup title
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        titleParams.gravity = Gravity.CENTER_VERTICAL;

        titleView = new TextView(mainActivity);
        titleView.setLayoutParams(titleParams);
        FontUtils.applyRobotoRegular(titleView);
        ViewUtils.applyTextSize(titleView, 18);
        titleView.setSingleLine(true);
        titleView.setPadding(hPadding, vPadding, hPadding, vPadding);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.LEFT);

        // add view to action row
        actionRow.addView(titleView);

        // create layout params for subtitle
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subtitleParams.gravity = Gravity.CENTER_VERTICAL;

        // create action row subtitle
        subtitleView = new TextView(mainActivity);
        subtitleView.setLayoutParams(subtitleParams);
        FontUtils.applyRobotoRegular(subtitleView);
        ViewUtils.applyTextSize(subtitleView, 18);
        subtitleView.setSingleLine(true);
        subtitleView.setPadding(0, vPadding, hPadding, vPadding);
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setGravity(Gravity.RIGHT);

        // add view to action row
        actionRow.addView(subtitleView);

        // load content on this layout
        refreshContent();
    }

    /**
     * Public so it can be called again once price data arrives. It does nothing until buildLayout
     * has made the card. The row shows when either the price or the currency is non-null;
     * otherwise a spinner shows.
     */
    public void refreshContent() {
        if(container == null) return;

        // get context
        MainActivity mainActivity = (MainActivity) getContext();

        // load detail
        String price = mainActivity.getPrice();
        String currency = mainActivity.getCurrency();

        if(price != null || currency != null) {
            // show action row
            actionRow.setVisibility(LinearLayout.VISIBLE);

            // set subtitle
            subtitleView.setText(currency);

            // set title
            titleView.setText(price);

            // hide progress bar
            if(progressBar != null) {
                container.removeView(progressBar);
                progressBar = null;
            }

        } else {

            // Only one spinner is ever added, however often this runs while data is missing. The
            // action row is made INVISIBLE rather than GONE, so it keeps its space and the card
            // does not shrink.
            if(progressBar == null) {

                // calculate spacing
                int paddingBig = ViewUtils.dpToPx(mainActivity, 30);

                // add circular progress bar
                LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                progressParams.addRule(BELOW, R.id.pro_icon);
                progressParams.addRule(CENTER_HORIZONTAL);
                progressParams.topMargin = paddingBig;
                progressParams.bottomMargin = paddingBig;

                // create progress bar
                progressBar = new ProgressBar(mainActivity, null, android.R.attr.progressBarStyleSmall);
                progressBar.setLayoutParams(progressParams);

                // add progressbar to banner
                container.addView(progressBar);

                // hide action row
                actionRow.setVisibility(LinearLayout.INVISIBLE);
            }

        }

    }

    /**
     * Only the action row has this view as its click listener.
     */
    @Override
    public void onClick(View v) {

        switch(v.getId()) {

            case R.id.action_row:

                // get main activity
                MainActivity mainActivity = (MainActivity) getContext();

                // start purchase
                mainActivity.requestPurchaseCheck();
                break;
        }
    }

    /**
     * Repeated calls with the same size are ignored. The rebuild is posted so it runs outside the
     * current layout pass.
     */
    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        // check if the size has really changed
        if(w == bannerWidth && h == bannerHeight) return;

        // save view's dimensions
        bannerWidth = w;
        bannerHeight = h;

        // rebuild layout in proper size
        post(new Runnable() {

            // After several quick size changes, only the runnable whose size matches the latest
            // one rebuilds.
            @Override
            public void run() {
                // rebuild only if the size is still the same
                if(w == bannerWidth && h == bannerHeight) buildLayout();
            }
        });
    }

    /**
     * Touches that miss the card land here, and the first touch-down dismisses the banner through
     * the activity's back handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // check if touched down
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            // call on back pressed
            ((MainActivity) getContext()).onBackPressed();
        }

        // consume all events
        return true;
    }
}
