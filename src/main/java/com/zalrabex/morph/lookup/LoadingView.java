/*
 * Paints two translucent discs, offset downward, behind the centred ExchangeIconView before
 * drawing the children. After startRotation, it eases the children through one rotation over about
 * 170 ms, invalidating on every frame until the rotation ends.
 */
package com.zalrabex.morph.lookup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.zalrabex.morph.util.ViewUtils;

/**
 * Round frame around an {@link ExchangeIconView} that draws a soft shadow below it
 * and can animate a rotation of its content.
 */
public class LoadingView extends FrameLayout {

    /**
     * Start time of the running rotation, or -1 when none runs; dispatchDraw tests for a positive
     * value.
     */
    private long animStartTime = -1L;
    private float rotationDegrees = 0f;
    private final AccelerateDecelerateInterpolator interpolator =
            new AccelerateDecelerateInterpolator();
    private final Paint fillPaint;
    private final Paint ringPaint;
    private final ExchangeIconView progressView;

    public LoadingView(Context context) {
        super(context);
        progressView = new ExchangeIconView(context);
        progressView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(progressView);
        fillPaint = new Paint();
        fillPaint.setDither(true);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(0x11000000);
        ringPaint = new Paint();
        ringPaint.setDither(true);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(0x22000000);
    }

    /**
     * The children turn from 0 to the given angle; once the animation ends, the next frame draws
     * them unrotated again.
     */
    public void startRotation(float degrees) {
        animStartTime = System.currentTimeMillis();
        rotationDegrees = degrees;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = progressView.getPrefWidth() / 2f;
        canvas.save();
        // The darker ring disc sits 1dp low and the lighter fill disc 2dp low, both centred, with
        // a radius of half the icon's preferred width.
        canvas.translate(0, ViewUtils.dpToPx(getContext(), 1));
        canvas.drawCircle(cx, cy, r, ringPaint);
        canvas.restore();
        canvas.save();
        canvas.translate(0, ViewUtils.dpToPx(getContext(), 2));
        canvas.drawCircle(cx, cy, r, fillPaint);
        canvas.restore();
        if (animStartTime > 0L) {
            long now = System.currentTimeMillis();
            // Elapsed time is normalised to 170 ms and clamped to 1 for the angle. For example, 85
            // ms gives 0.5, which the accelerate-decelerate curve maps to 0.5, so a 90 degree call
            // draws at 45 degrees.
            float time = ((float) (now - animStartTime)) / 170f;

            canvas.save();
            canvas.rotate(rotationDegrees * interpolator.getInterpolation(Math.min(time, 1f)), cx, cy);
            super.dispatchDraw(canvas);
            canvas.restore();

            // The frame drawn after time passes 1 uses the full angle; only then is the start time
            // cleared, and one more invalidate draws the unrotated state.
            final boolean done = time > 1f;
            if (done) {
                animStartTime = -1L;
            }

            invalidate();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    /**
     * Adds 6dp to the icon width so the offset discs fit inside the preferred size.
     */
    public int getPrefSize() {
        return progressView.getPrefWidth() + ViewUtils.dpToPx(getContext(), 6);
    }

}
