/*
 * Shows a full-size overlay that holds a centered rounded panel with a title and a scrollable grid
 * of colored circles, four per row, from which the user picks a color id. setup should run before
 * layout, because it stores the listener and the current selection that the panel build reads. The
 * panel is built only once the view has a size: onSizeChanged records the size and posts
 * rebuildPanel, which sizes the circles from that width through computeCellSize and places them
 * with populateColors and layoutItemParams. Tapping a circle reports the color id decoded from its
 * view id, and touching the dimmed area outside the panel acts as a back press.
 */
package com.zalrabex.morph.lookup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.R;
import com.zalrabex.morph.settings.Palettes;
import com.zalrabex.morph.util.FontUtils;
import com.zalrabex.morph.util.ViewUtils;

public class ColorPickerView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout panel;
    /**
     * Last size seen by onSizeChanged; starting at -1 makes the first real size always count as a
     * change.
     */
    private int panelWidth = -1;
    private int panelHeight = -1;
    /**
     * Stays null until setup; clicks are ignored while it is null.
     */
    private ColorPickerView.OnColorSelectedListener listener;
    
    /**
     * Color id whose circle gets the checkmark; the default -1 matches none of the ids in the
     * grid's color list.
     */
    private int selectedColor = -1;

    public ColorPickerView(Context context) {
        super(context);
    }
    
    /**
     * One tappable oval swatch whose background is its color with press feedback, plus a white
     * checkmark when it is the current selection.
     */
    private static class ColorCircleView extends View {
        private final Drawable checkmark;
        private int circleWidth = -1;
        private int circleHeight = -1;
        
        @SuppressWarnings("deprecation")
        public ColorCircleView(Context context, int color, boolean selected) {
            super(context);
            // mutate() gives this drawable its own state, so tinting it white does not change
            // other tick drawables loaded from the same resource.
            checkmark = selected ? ViewUtils.getDrawableCompat(context, R.drawable.tick).mutate() : null;
            if (checkmark != null) {
                checkmark.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            }

            Drawable d;
            // Lollipop and later get a ripple over the oval in a darkened shade of the color;
            // older releases get a state-list oval built from the color and darkened variants.
            if (ViewUtils.isLollipopOrLater()) {
                ShapeDrawable inner = new ShapeDrawable(new OvalShape());
                inner.getPaint().setColor(color);
                d = ViewUtils.createRippleDrawable(inner, null, ViewUtils.darkenColorDeep(color));
            } else {
                d = ViewUtils.createStateListDrawable(new OvalShape(), color,
                        ViewUtils.darkenColorDeep(Color.WHITE), 
                        ViewUtils.darkenColor(color), 0, 0, 0, 0);
            }
            ViewUtils.setBackgroundCompat(this, d);
        }
        
        @Override
        protected void onDraw(Canvas canvas) {
            // The checkmark is only drawn once onSizeChanged has given it bounds.
            if (checkmark != null && circleWidth>0 && circleHeight>0) { checkmark.draw(canvas); }
            super.onDraw(canvas);
        }
        
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Bounds are recomputed only for a selected circle and only when the size really
            // changes. Example: a 96x96 cell with a 48x48 tick gives left = top = 24 and bounds
            // 24..72. The top is also centered against the width, which equals the height in the
            // square cells that layoutItemParams makes.
            if (checkmark != null && (w != circleWidth || h != circleHeight)) {
                circleWidth = w;
                circleHeight = h;
                int intrinsicHeight = checkmark.getIntrinsicHeight();
                int intrinsicWidth = checkmark.getIntrinsicWidth();
                int left = (w-intrinsicWidth) / 2;
                int top = (w-intrinsicHeight) / 2; // Hack to align the top and bottom...
                checkmark.setBounds(left, top, left+intrinsicWidth, top+intrinsicHeight);
            }
    
            super.onSizeChanged(w, h, oldw, oldh);
        }        
    }

    /**
     * Makes a square cell whose side is sizeAndMargins[0], with a bottom gap of 40% of that side
     * (96 gives 38). A topId of 0 marks the first row and a leftId of 0 marks the first column, so
     * only later rows and columns get BELOW and RIGHT_OF rules; only the right-hand circles get
     * the horizontal gap sizeAndMargins[1].
     */
    private RelativeLayout.LayoutParams layoutItemParams(final int sizeAndMargins[], final int topId, final int leftId) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sizeAndMargins[0], sizeAndMargins[0]);
        
        params.bottomMargin = (int)(0.4f*sizeAndMargins[0]); 
        if (topId != 0) { params.addRule(RelativeLayout.BELOW, topId); }
        if (leftId != 0) { 
            params.leftMargin = sizeAndMargins[1];
            params.addRule(RelativeLayout.RIGHT_OF, leftId); 
        }
        return params;
    }
    
    /**
     * Removes any earlier panel first, so that repeated size changes do not stack panels.
     */
    private void rebuildPanel() {
        if (panel != null) { 
            removeView(panel); 
            panel = null; 
        }
        
        Context context = getContext();
        int color = 0xFFF8F8F8;
        int radius = ViewUtils.dpToPx(context, 5);

        ShapeDrawable background = new ShapeDrawable(new RoundRectShape(new float[] { radius, radius, radius, radius, radius, radius, radius, radius }, null, null));
        background.getPaint().setColor(color);

        int minMargin = ViewUtils.dpToPx(context, 15);
        int minPadding = ViewUtils.dpToPx(context, 30);
        final Drawable tickDrawable = ViewUtils.getDrawableCompat(context, R.drawable.tick);
        // The circle diameter is twice the larger side of the tick; a 24x20 tick gives 48.
        final int colorCircleWidth = 2 * (tickDrawable.getIntrinsicWidth() > tickDrawable.getIntrinsicHeight() ? tickDrawable.getIntrinsicWidth() : tickDrawable.getIntrinsicHeight());

        // If five circles and both paddings do not fit, the inner padding shrinks to the outer
        // margin size.
        if (5 * colorCircleWidth + 2 * minPadding > panelWidth) { minPadding = minMargin; }

        // The preferred width holds seven circles and padding; when that plus the outer margins
        // exceeds the view, the panel fills the parent instead.
        int desiredPanelWidth = minPadding + 7*colorCircleWidth + minPadding;
        if (panelWidth - 2 * minMargin < desiredPanelWidth) {
            desiredPanelWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // MATCH_PARENT is negative, so this falls back to the parent width minus margins. Example:
        // panelWidth 1080, margin 45, padding 90, circle 96 gives desired 852, which fits within
        // 990, so 852 - 180 = 672 is left for rows.
        int availableWidthForColorRows = (desiredPanelWidth > 0 ? desiredPanelWidth : (panelWidth - 2 * minMargin)) - 2 * minPadding;

        int sizeAndMargins[] = computeCellSize(context, colorCircleWidth, availableWidthForColorRows);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(desiredPanelWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.leftMargin = params.topMargin = params.rightMargin = params.bottomMargin = minMargin;
        panel = new RelativeLayout(context);
        panel.setLayoutParams(params);
        ViewUtils.setBackgroundCompat(panel, background);
        // Consuming every touch on the panel keeps it from reaching this view's onTouchEvent,
        // which would close the picker.
        panel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        if (ViewUtils.isLollipopOrLater()) { panel.setElevation(ViewUtils.dpToPx(context,8)); }
        addView(panel);

        RelativeLayout.LayoutParams title_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        title_params.topMargin = title_params.leftMargin = title_params.rightMargin = minPadding;
        title_params.bottomMargin = (int)(0.4f*sizeAndMargins[0]); // Magic bottom margin... need to fix
        
        TextView title = new TextView(context);
        // The scroller's BELOW rule uses this id.
        title.setId(22);
        title.setLayoutParams(title_params);
        title.setSingleLine(true);
        title.setText(context.getResources().getString(R.string.change_color).toUpperCase());
        FontUtils.applyRobotoRegular(title);
        ViewUtils.applyTextSize(title, 20);
        title.setTextColor(0xFF2E2E2E);
        title.setGravity(Gravity.LEFT);
        panel.addView(title);

        RelativeLayout.LayoutParams scroll_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scroll_params.addRule(RelativeLayout.BELOW, title.getId());
        scroll_params.leftMargin = scroll_params.rightMargin = minPadding;
        ScrollView scroller = new ScrollView(context);
        scroller.setLayoutParams(scroll_params);
        panel.addView(scroller);
        
        RelativeLayout panel2 = new RelativeLayout(context);
        panel2.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scroller.addView(panel2);

        // Color ids in grid order; twelve entries at four per row make three rows.
        final int colors[] = { 6, 5, 8, 9, 10, 0, 1, 2, 3, 4, 7, 11 };
        populateColors(context, panel2, sizeAndMargins, colors, selectedColor);
    }

    /**
     * Places each circle to the right of the previous one; on every fourth circle after the first,
     * index wraps to 0 and a new row starts below the first circle of the previous row. Trace: i =
     * 4 starts row two under color 6's circle, and i = 8 starts row three under color 10's circle.
     * Entry [1] of each palette is the swatch color.
     */
    private void populateColors(Context context, RelativeLayout parent, int sizeAndMargins[], int colors[], int selectedColor) {
        int topViewId = 0, nextTopViewId = 0, leftViewId = 0, index = 0;
        for (int i=0; i<colors.length; ++i) {
            final int color = Palettes.getPaletteColors(colors[i])[1];
            
            // The view id encodes the color id so that clicks can report it
            int viewId = colors[i] + 1;
            // Adding one keeps ids above 0, which layoutItemParams reads as having no neighbour;
            // onClick subtracts the offset again.
            if (i == 0) {
                nextTopViewId = viewId;
            } else {
                ++index;
                if (index % 4 == 0) {
                    topViewId = nextTopViewId;
                    nextTopViewId = viewId;
                    index = 0; // Set up a new row
                    leftViewId = 0;
                }
            }
            ColorCircleView circle = new ColorCircleView(context, color, colors[i] == selectedColor);
            circle.setId(viewId);
            circle.setLayoutParams(layoutItemParams(sizeAndMargins, topViewId, leftViewId));
            circle.setFocusable(true);
            circle.setOnClickListener(this);
            parent.addView(circle);
            leftViewId = viewId;
        }
        // nextTopViewId ends as the first circle of the last row, so this transparent line adds
        // space under the grid; it is skipped when the list is empty.
        if (nextTopViewId != 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(context, 1));
            params.topMargin = (int)(0.11f*sizeAndMargins[0]); // Magic numbers ;|
            params.addRule(RelativeLayout.BELOW, nextTopViewId);
            View divider = new View(context);
            divider.setLayoutParams(params);
            divider.setBackgroundColor(Color.TRANSPARENT);
            parent.addView(divider);
        }
    }
    
    /**
     * Returns {diameter, gap}. The width left after four circles is split into three gaps; if a
     * gap would fall under 5dp, it is fixed at 5dp and the circles shrink instead. Example: 400px
     * available, 96px circles and 5dp = 15px give (400 - 384) / 3 = 5 < 15, so the diameter
     * becomes (400 - 45) / 4 = 88.
     */
    private int[] computeCellSize(Context context, final int colorCircleWidth, final int availableWidthForColorRows) {
        int interLeftAndRightPadding = (availableWidthForColorRows - 4 * colorCircleWidth) / 3;

        int minPadding = ViewUtils.dpToPx(context, 5);
        if (interLeftAndRightPadding < minPadding) {
            // Make the circle smaller
            interLeftAndRightPadding = minPadding;
            int circleWidth = (availableWidthForColorRows - 3 * interLeftAndRightPadding) / 4;
            return new int[] { circleWidth, interLeftAndRightPadding };
        }
        return new int[] { colorCircleWidth, interLeftAndRightPadding };
    }
    
    public static interface OnColorSelectedListener {
        public void onColorSelected(int colorId);
    }
    
    /**
     * On Lollipop and later the overlay stays transparent and gets elevation; older releases dim
     * the screen behind it with a translucent black.
     */
    public void setup(final ColorPickerView.OnColorSelectedListener listener, final int colorId) {
        this.listener = listener;
        this.selectedColor = colorId;
        
        Context context = getContext();
        if (ViewUtils.isLollipopOrLater()) {
            setBackgroundColor(Color.TRANSPARENT);
            setElevation(ViewUtils.dpToPx(context, 10));
        } else {
            setBackgroundColor(0x3C000000);
        }
    }
    
    @Override
    public void onClick(View v) {
    	if (listener != null) {
    		// Undo the +1 offset that populateColors added to each view id.
    		final int id = v.getId() - 1;
        	listener.onColorSelected(id);
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // The rebuild is posted so that it runs after the current layout pass; the check inside
        // skips it if a newer size has arrived by then, so only the latest size builds the panel.
        if (w != panelWidth || h != panelHeight) {
            panelWidth = w;
            panelHeight = h;

            post(new Runnable() {
                @Override
                public void run() {
                    if (w == panelWidth && h == panelHeight) {
                        rebuildPanel();
                    }
                }
            });
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach here fall outside the panel; the context must be the MainActivity.
        // Returning true consumes the whole gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((MainActivity)getContext()).onBackPressed();
        }
        return true;
    }
}
