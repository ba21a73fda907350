package com.zalrabex.morph.lookup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.util.FontUtils;
import com.zalrabex.morph.util.ViewUtils;

/**
 * Rounded label that fades in and out.
 */
public class FadingLabel extends TextView {
    
    public FadingLabel(Context context, int color) {
        super(context);
        
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        FontUtils.applyRobotoRegular(this);
        ViewUtils.applyTextSize(this, 14);
        
        int corner = ViewUtils.dpToPx(context, 20);
        // Eight radii, x and y for each of the four corners, all 20dp.
        RoundRectShape shape = new RoundRectShape(new float[]{corner,corner,corner,corner,corner,corner,corner,corner}, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setColor(color);

        ViewUtils.setBackgroundCompat(this, shapeDrawable);
        
        int horizontalPadding = ViewUtils.dpToPx(context, 15);
        int verticalPadding = ViewUtils.dpToPx(context, 10);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        
        // Starts invisible. showAt fades it in.
        setAlpha(0);
    }
    
    /**
     * Set the position, label and make the view visible.
     * @param x The X position relative to the parent
     * @param y The Y position relative to the parent
     * @param localeResult The string resource to display.
     */
    public void showAt(int x, int y, int localeResult) {
        // Translation is an offset from the position the parent laid the label out at.
        setTranslationX(x);
        setTranslationY(y);
        setText(localeResult);
        
        animateAlpha(true);
    }

    /**
     * Perform the fade in or out.
     * @param visible true if the label should be faded in, false if it should be faded out
     */
    @SuppressLint("ObjectAnimatorBinding")
    public void animateAlpha(final boolean visible) {
        
        // Animates View alpha from its current value to the target, so a new fade continues from
        // wherever the last one stopped.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", visible ? 1 : 0);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            
            private boolean cancelled = false;
            private boolean finished = false;
            
            /**
             * Capture a cancellation
             * @param animator The animation instance
             */
            @Override
            public void onAnimationCancel(Animator animator) {
                cancelled = true;
            }
            
            /**
             * Handle the end of the animation
             * @param animator The animation instance
             */
            @Override
            public void onAnimationEnd(Animator animator) {
                // Guards against the end callback running twice for one animator.
                if (finished) {
                    return;
                }
                
                finished = true;
                
                // Any fade-out end, cancelled or not, sends message 161 to the activity with no
                // delay.
                if (!visible) {
                    // Faded out - notify the activity.
                    MainActivity main = (MainActivity)getContext();
                    main.sendDelayed(161, null, 0L);
                } else if (cancelled) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setAlpha(1);
                        }
                    });
                }
            }
        });
        
        animator.setDuration(222);
        
        animator.start();
    }
}
