package com.zalrabex.morph.lookup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.R;
import com.zalrabex.morph.util.FontUtils;
import com.zalrabex.morph.util.ViewUtils;

/**
 * Full-screen transparent overlay holding a dropdown menu anchored to the top-right corner. Any
 * touch that reaches the overlay itself dismisses it, so the hosting context must be a
 * MainActivity.
 */
public class MenuView extends RelativeLayout implements View.OnClickListener {

    private MenuListener listener;
    private int[] itemIds;

    private FrameLayout menuContainer;
    private LinearLayout menuList;

    public MenuView(Context ctx) {
        super(ctx);
    }

    /**
     * Builds the whole view tree and starts the drop-in animation. It must run before updateItems,
     * which does nothing while menuList is null. Each call adds another container.
     */
    public void setup(MenuListener listener, int[] itemIds) {
        // set listener
        this.listener = listener;

        // set this view's color to transparent
        setBackgroundColor(Color.TRANSPARENT);

        // get context
        Context ctx = getContext();

        // check if API level is compatible with L
        boolean lollipopOrLater = ViewUtils.isLollipopOrLater();

        if (lollipopOrLater) {
            // set elavation
            setElevation(ViewUtils.dpToPx(ctx, 10));
        }

        // calculate margin and radius
        int margin = ViewUtils.dpToPx(ctx, 5);
        // The corner radius equals the 5dp margin, so the pivot set below sits at the height of
        // the rounded corner.
        float radius = margin;

        // build rounded rect shape bg
        RoundRectShape bgShape = new RoundRectShape(new float[] {
                radius, radius, radius,
                radius, radius, radius,
                radius, radius}, null, null);
        ShapeDrawable drawable = new ShapeDrawable(bgShape);
        drawable.getPaint().setColor(0xFFF8F8F8);

        // calculate ideal menu width
        int w = computeMenuWidth();

        // create layout params for menu view
        LayoutParams layoutParams = new LayoutParams(w, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_TOP);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.leftMargin = margin;
        layoutParams.topMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.bottomMargin = margin;

        // create container to hold menu
        menuContainer = new FrameLayout(ctx);

        // set layout params to menu container
        menuContainer.setLayoutParams(layoutParams);

        // set background drawble to container
        ViewUtils.setBackgroundCompat(menuContainer, drawable);

        // if version is L or later
        if (lollipopOrLater) {
            // set elevation
            menuContainer.setElevation(ViewUtils.dpToPx(ctx, 5));
        }

        // set container's pivot X and Y for animation
        menuContainer.setPivotX(w - margin);
        // The pivot lies one margin in from the container's right edge and one radius down from
        // its top, so the menu grows out of its top-right corner.
        menuContainer.setPivotY(radius);

        // add container to parent view
        addView(menuContainer);

        // create scroll view
        ScrollView scrollview = new ScrollView(ctx);

        // set layout params to scroll view
        scrollview.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // add scroll view to menu container
        menuContainer.addView(scrollview);

        // create menu list
        LinearLayout menuList = new LinearLayout(ctx);

        // set layout params
        menuList.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // set vertical orientation
        menuList.setOrientation(LinearLayout.VERTICAL);

        // add menu list to scroll view
        scrollview.addView(menuList);

        // set memeber menu list
        this.menuList = menuList;

        // populate items
        populateItems(itemIds);

        // animate dropdown
        animateIn();
    }

    /**
     * The container starts at 30% scale and fully transparent, then eases to full size and opacity
     * over 80ms.
     */
    private void animateIn() {
        // set menu container's initial state for animation
        menuContainer.setScaleX(0.3f);
        menuContainer.setScaleY(0.3f);
        menuContainer.setAlpha(0);

        // // create SX property holder
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f);

        // // create SY property holder
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f);

        // // create alpha property holder
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f);

        // create animator object
        final ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(menuContainer, scaleX, scaleY, alpha);

        // set interpolator
        scaleAnim.setInterpolator(new DecelerateInterpolator());

        // set duration
        scaleAnim.setDuration(80);

        // set animation listener
        scaleAnim.addListener(new AnimatorListenerAdapter() {

            // The end work runs at most once per animator, even if the end callback is delivered
            // again.
            private boolean ended = false;

            @Override
            public void onAnimationEnd(Animator animation) {

                // handle the end only once
                if(ended) return;
                ended = true;

                // animation ended
                post(new Runnable() {

                    // Runs on a later frame, after the animator has finished. If the animator
                    // stopped short of its end values, the container is forced back to full scale
                    // and opacity.
                    @Override
                    public void run() {

                        // notify listener
                        if(listener != null) listener.onAnimationDone();

                        // check for unexpected value changes and reset them
                        if(menuContainer != null
                                && (menuContainer.getScaleX() != 1f || menuContainer.getScaleY() != 1f || menuContainer.getAlpha() != 1f)) {

                            menuContainer.setScaleX(1f);
                            menuContainer.setScaleY(1f);
                            menuContainer.setAlpha(1f);
                        }
                    }
                });
            }
        });

        // run animation
        post(new Runnable() {

            // Starting is posted, and onAnimationStart is called before start, so the listener
            // hears of the start before any frame is drawn.
            @Override
            public void run() {
                if(listener != null) listener.onAnimationStart();
                scaleAnim.start();
            }
        });
    }

    /**
     * Only the change_color and about labels are measured, at 18dp, and 41dp of extra room is
     * added. For example, a 170dp label needs 211dp, which exceeds the 200dp default, so the width
     * becomes 250dp. Labels wider than 250dp still get 250dp and stay on a single line.
     */
    private int computeMenuWidth() {
        // get context
        Context ctx = getContext();

        // create a paint object for measuring labels
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTypeface(FontUtils.getRobotoRegular(getContext()));
        textPaint.setTextSize(ViewUtils.dpToPx(ctx, 18));

        // measure label width
        float maxWidth = Math.max(
                textPaint.measureText(ctx.getResources().getString(R.string.change_color)),
                textPaint.measureText(ctx.getResources().getString(R.string.about))
        ) + ViewUtils.dpToPx(ctx, 41);

        // measure default width
        int defaultWidth = ViewUtils.dpToPx(ctx, 200);

        // use a wider menu if the labels don't fit the default width
        if (defaultWidth < maxWidth)
            return ViewUtils.dpToPx(ctx, 250);

        return defaultWidth;
    }

    /**
     * Item background shapes are picked by position code: -1 is a lone item with all corners
     * rounded, 0 is the first item with rounded top corners, 1 is a middle item with square
     * corners, and 2 is the last item with rounded bottom corners. An empty array adds no views
     * but is still stored.
     */
    private void populateItems(int[] itemIds) {
        // get context
        Context ctx = getContext();

        // check if API level is compatible with L
        boolean lollipopOrLater = ViewUtils.isLollipopOrLater();

        // calculate horizontan and vertical padding for individual menu items
        int hPadding = ViewUtils.dpToPx(ctx, 20);
        int vPadding = ViewUtils.dpToPx(ctx, 15);

        // set position of first item
        int position = itemIds.length == 1 ? -1 : 0;

        // add each item in list
        for (int i = 0; i < itemIds.length; ++i) {

            // create menu item
            View menuItem = createItemView(ctx, itemIds[i], lollipopOrLater, position, hPadding, vPadding);

            // set listener
            menuItem.setOnClickListener(this);

            // add item to list
            menuList.addView(menuItem);

            // set position for next item
            position = i + 1 == itemIds.length - 1 ? 2 : 1;
        }

        // save menu item ids
        this.itemIds = itemIds;
    }

    /**
     * Views are rebuilt only when the ids differ from the stored ones, so repeated calls with the
     * same ids keep the existing views.
     */
    public void updateItems(int[] itemIds) {
        // check if list is inflated
        if(menuList == null) return;

        // check if list actual changed
        if(!itemsChanged(itemIds)) return;

        // clear list
        menuList.removeAllViews();

        // add new items
        populateItems(itemIds);
    }

    /**
     * The comparison is order-sensitive, so the same ids in a different order count as a change.
     * The stored ids being null also counts as a change.
     */
    private boolean itemsChanged(int[] newIds) {
        // check if old id list exists
        if(itemIds != null) {

            // check if length is same
            if(itemIds.length != newIds.length) return true;

            // loop through new ids
            for(int i = 0; i < itemIds.length; ++i) {

                // check if ids are equal
                if(itemIds[i] != newIds[i]) return true;
            }

            // all items are same
            return false;

        } else {

            // old ids are null
            return true;
        }
    }

    /**
     * The view id is set to the item id, and onClick reports that id back to the listener. The
     * position code, as described in populateItems, chooses which corners of the background are
     * rounded.
     */
    private View createItemView(Context ctx, int id, boolean lollipopOrLater, int position, int hPadding, int vPadding) {
        // create text view to show label
        TextView menuLabel = new TextView(ctx);

        // set id
        menuLabel.setId(id);

        // set layout params
        menuLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // get label based on id
        int labelRes = getLabelResource(id);

        // set label for menu item
        menuLabel.setText(labelRes);

        // set color
        menuLabel.setTextColor(0xFF2E2E2E);

        // set font
        FontUtils.applyRobotoRegular(menuLabel);

        // set text size
        ViewUtils.applyTextSize(menuLabel, 18);

        // make it single line
        menuLabel.setSingleLine(true);

        // align text to the left
        menuLabel.setGravity(Gravity.LEFT);

        // set horizontal and vertical padding
        menuLabel.setPadding(hPadding, vPadding, hPadding, vPadding);

        // make item focusable
        menuLabel.setFocusable(true);

        // create outer shape to draw bg
        Shape outerShape;
        // Middle items have square corners, so stacked items join without gaps at the corners.
        if(position == 1) {

            // bg does not have rounded corners
            outerShape = new RectShape();

        } else {

            // calculate radius of rounded corner
            int radius = ViewUtils.dpToPx(ctx, 5);

            // corner radii, starting at the top left corner
            float[] radii;

            // RoundRectShape takes x/y radius pairs clockwise: top-left, top-right, bottom-right,
            // bottom-left.
            if(position < 0) {

                // all corners are rounded
                radii = new float[] {
                        radius, radius, radius,
                        radius, radius, radius,
                        radius, radius
                };

            } else if(position == 0) {

                // only the top corners are rounded
                radii = new float[] {
                        radius, radius, radius,
                        radius, 0, 0,
                        0, 0
                };

            } else {

                // only the bottom corners are rounded
                radii = new float[] {
                        0, 0, 0,
                        0, radius, radius,
                        radius, radius
                };
            }

            // set rounded rect shape bg
            outerShape = new RoundRectShape(radii, null, null);
        }

        // set background drawable
        ViewUtils.setBackgroundCompat(menuLabel,
                lollipopOrLater
                        ? ViewUtils.createRippleDrawable(
                        null,
                        new ShapeDrawable(outerShape),
                        ViewUtils.darkenColorDeep(0xFFF8F8F8))
                        : ViewUtils.createStateListDrawable(
                        outerShape,
                        0,
                        ViewUtils.darkenColorDeep(0xFFF8F8F8),
                        ViewUtils.darkenColor(0xFFF8F8F8),
                        hPadding,
                        vPadding,
                        hPadding,
                        vPadding));

        // return label view
        return menuLabel;
    }

    /**
     * Returns 0 for any id other than the three listed, the more-menu item ids of ConverterPanel.
     */
    private int getLabelResource(int id) {
        switch(id) {

            case 1:
                return R.string.change_color;

            case 2:
                return R.string.about;

            case 3:
                return R.string.remove_ads;
        }

        return 0;
    }

    public View getMenu() {
        return menuContainer;
    }

    /**
     * Reports the tapped item's id, which equals the menu item id given in setup.
     */
    @Override
    public void onClick(View v) {
        // fire click listener
        if(listener != null) listener.onMenuItemClick(v.getId());
    }

    /**
     * Item views consume their own clicks, so only touches outside them arrive here. The first
     * touch-down closes the menu through the activity's back handling.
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

    /**
     * Callbacks for the drop-in animation and for item taps.
     */
    public static interface MenuListener {

        public void onAnimationStart();
        public void onAnimationDone();
        public void onMenuItemClick(int id);
    }
}
