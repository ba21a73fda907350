package com.zalrabex.morph.lookup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;

import com.zalrabex.morph.R;
import com.zalrabex.morph.util.ViewUtils;

/**
 * A custom view used to render the exchange icon used in unit selection panes.
 * It renders the icon based on its size and is capable of adding appropriate
 * touch event animations.
 */
public class ExchangeIconView extends View {
    private final Drawable icon;
    /**
     * -1 until the first size change; onDraw() skips drawing until then.
     */
    private int viewWidth = -1;
    private int viewHeight = -1;

    /**
     * Instantiates a new exchange icon.
     *
     * @param context the parent context
     */
    public ExchangeIconView(Context context) {
        super(context);

        this.icon = ViewUtils.getDrawableCompat(context, R.drawable.exchange);

        // create the appropriate background animations
        if (ViewUtils.isLollipopOrLater()) {
            ShapeDrawable sd = new ShapeDrawable(new OvalShape());
            sd.getPaint().setColor(Color.WHITE);

            ViewUtils.setBackgroundCompat(this, ViewUtils.createRippleDrawable(sd, null, ViewUtils.shiftColor(Color.WHITE, -30)));
            setElevation(ViewUtils.dpToPx(context, 5));
        } else {
            // create compat pressed state
            ViewUtils.setBackgroundCompat(this, ViewUtils.createStateListDrawable(new OvalShape(), Color.WHITE,
                    ViewUtils.shiftColor(Color.WHITE, -25), ViewUtils.shiftColor(Color.WHITE, -15),
                    0, 0, 0, 0));
        }
    }

    /**
     * Gets preferred width of the view.
     */
    public int getPrefWidth() {
        // E.g. a 24px icon gives (int)(24 × 2.7) = 64px.
        return (int) (icon.getIntrinsicWidth() * 2.7f);
    }

    /**
     * Responsible for actually drawing the view. Ensures that all resources
     * are put into position before rendering the view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Icon bounds are only set in onSizeChanged(), so nothing is drawn before the first size.
        if (viewWidth > 0 && viewHeight > 0) {
            icon.draw(canvas);
        }

        super.onDraw(canvas);
    }

    /**
     * Determines this view's measurement.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored; the view is always a square of the preferred width.
        int prefWidth = (int) (icon.getIntrinsicWidth() * 2.7f);

        setMeasuredDimension(prefWidth, prefWidth);
    }

    /**
     * Called back when the size of the view changes. Ensures that the views
     * bounds are properly adjusted.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Bounds are recomputed only when the size actually changes.
        if (w != viewWidth || h != viewHeight) {
            this.viewWidth = w;
            this.viewHeight = h;

            int iconHeight = icon.getIntrinsicHeight();
            int iconWidth = icon.getIntrinsicWidth();
            // E.g. w = 64 with a 24px icon gives x = 20, centering it horizontally.
            int x = (w - iconWidth) / 2;
            int y = (w - iconHeight) / 2;

            // set the bounds of the drawable
            icon.setBounds(x, y, x + iconWidth, y + iconHeight);
        }
    }

}
