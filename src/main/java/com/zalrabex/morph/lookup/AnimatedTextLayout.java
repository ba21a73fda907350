package com.zalrabex.morph.lookup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zalrabex.morph.util.FontUtils;
import com.zalrabex.morph.util.ViewUtils;

/**
 * Layout component for displaying animated text.
 */
public class AnimatedTextLayout extends FrameLayout {
    
    private CrossfadeTextView textView;
    
    public AnimatedTextLayout(Context context) {
        super(context);
        
        initView();
    }
    
    /**
     * Initialize the layout.
     */
    private void initView() {
        Context context = getContext();

        int margins = ViewUtils.dpToPx(context, 20);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        params.leftMargin = params.rightMargin = margins;
        
        textView = new CrossfadeTextView(context);
        textView.setLayoutParams(params);
        addView(textView);
    }

    /**
     * Animate the displayed to the new provided value.
     * @param text The text value to display
     */
    public void animateText(String text) {
        textView.changeText(text);
    }
    
    /**
     * Set the displayed text without performing an animation.
     * @param text The text value to display
     */
    public void setDisplayText(String text) {
        textView.setCurrentText(text);
    }

    /**
     * Custom view for animating text.
     */
    private static class CrossfadeTextView extends View {
        
        private final Paint paint;
        private final Paint fadePaint;
        private float baselineY = -1;
        
        private String currentText;
        private String nextText;
        private long animStartTime = -1;
        
        /**
         * Constructor with context.
         * @param context The context
         */
        public CrossfadeTextView(Context context) {
            super(context);
            
            paint = new Paint();
            paint.setDither(true);
            paint.setAntiAlias(true);
            paint.setColor(0xFFFFFFFF);
            paint.setTextSize(ViewUtils.dpToPx(context, 16));
            paint.setTypeface(FontUtils.getRobotoRegular(context));
            paint.setTextAlign(Paint.Align.LEFT);
            
            // Copies every setting of paint, so the two paints differ only in alpha.
            fadePaint = new Paint(paint);
        }
        
        /**
         * Set the current text without performing the animation
         * @param text The text to set
         */
        public void setCurrentText(String text) {
            currentText = text;
        }
        
        /**
         * Animate the text to the provided value
         * @param text The new text value
         */
        public void changeText(String text) {
            // If a change is still fading, its target becomes the current text immediately. The
            // new crossfade then starts from the latest text.
            if (!TextUtils.isEmpty(nextText)) {
                currentText = nextText;
            }
            
            nextText = text;
            animStartTime = System.currentTimeMillis();
            
            invalidate();
        }
        
        /**
         * Draw the view - may invalidate itself if animation is in progress.
         * @param canvas The canvas to draw on
         */
        @Override
        protected void onDraw(Canvas canvas) {
            // These fields are declared at the end of the class. They stay -1 until the view is
            // sized.
            if (width <= 0 || height <= 0) {
                return;
            }
            
            if (animStartTime > 0) {
                long td = System.currentTimeMillis() - animStartTime;
                
                // Crossfade over 75ms. At td 30 the alpha is 0.4 × 255 = 102, so the old text
                // draws at 153 and the new at 102.
                int alpha = (int)(Math.min((float)td / 75, 1) * 255);
                int alpha1 = Math.max(0, 255 - alpha);
                int alpha2 = Math.min(255, alpha);
                
                paint.setAlpha(alpha1);
                fadePaint.setAlpha(alpha2);
                
                // currentText is drawn whenever the view is sized, so setDisplayText should give
                // it a value first.
                canvas.drawText(currentText, 0, baselineY, paint);
                canvas.drawText(nextText, 0, baselineY, fadePaint);
                
                // After 75ms the new text becomes the only text and both paints return to their
                // resting alpha.
                if (td >= 75) {
                    animStartTime = -1;
                    currentText = nextText;
                    nextText = null;
                    
                    paint.setAlpha(255);
                    fadePaint.setAlpha(0);
                }
                
                // Requests frames until the branch above clears animStartTime; one more frame then
                // draws the settled text.
                invalidate();
            } else {
                canvas.drawText(currentText, 0, baselineY, paint);
            }
        }
        
        /**
         * Measure to the available width and the height of one line of text.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // One line of text: ascent is negative, so descent minus ascent is the full line
            // height, rounded to the nearest pixel.
            float contentHeight = paint.descent() - paint.ascent();
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int)(contentHeight + 0.5f));
        }

        /**
         * Capture the new size information if the new dimensions differ and
         * compute the baseline position Y.
         * @param w The new view width.
         * @param h The new view height.
         * @param oldW The old view width.
         * @param oldH The old view height.
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldW, int oldH) {
            if (w != width || h != height) {
                width = w;
                height = h;
                // Puts the baseline so the descent fits at the bottom edge.
                baselineY = height - paint.descent();
            }
        }
        
        private int width = -1;
        private int height = -1;

    }
    
}
