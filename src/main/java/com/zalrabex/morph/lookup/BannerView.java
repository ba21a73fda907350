/*
 * Builds a banner that shows a centred, white, upper-cased title with its icon above it. Behind
 * the title sits a large, faint, tilted copy of the same icon. setHeader creates both children,
 * and the inner watermark view places its icon once its own size is known.
 */
package com.zalrabex.morph.lookup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrabex.morph.util.FontUtils;
import com.zalrabex.morph.util.ViewUtils;

public class BannerView
        extends RelativeLayout
{
    public BannerView(Context context)
    {
        super(context);
    }

    /**
     * Each call adds a new watermark and label on top of any earlier children, and nothing removes
     * them. The watermark is added first so that the label draws over it.
     */
    public void setHeader(int textRes, int iconRes)
    {
        Context context = getContext();

        WatermarkView watermark = new WatermarkView(context, iconRes);
        watermark.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(watermark);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        int pad5 = ViewUtils.dpToPx(context, 5);

        TextView label = new TextView(context);
        label.setLayoutParams(params);
        label.setText(context.getResources().getString(textRes).toUpperCase());
        FontUtils.applyRobotoRegular(label);
        ViewUtils.applyTextSize(label, 16);
        label.setMaxLines(2);
        label.setPadding(pad5, 0, pad5, 0);
        label.setTextColor(0xFFFFFFFF);
        label.setGravity(Gravity.CENTER);
        label.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        label.setCompoundDrawablePadding(ViewUtils.dpToPx(getContext(), 10));
        addView(label);
    }

    private static class WatermarkView
            extends View
    {
        private final Drawable icon;
        /**
         * All four stay -1 until the first size change, so onDraw draws nothing before the icon
         * bounds are set.
         */
        private int width = -1, height = -1, pivotX = -1, pivotY = -1;

        public WatermarkView(Context context, int useIcon)
        {
            super(context);

            // mutate gives this drawable its own state. The alpha of 15 out of 255 then fades only
            // this copy, not other users of the same resource.
            icon = ViewUtils.getDrawableCompat(context, useIcon).mutate();
            icon.setAlpha(15);
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            if (width > 0 && height > 0)
            {
                canvas.save();
                // Turns the canvas 30 degrees counter-clockwise around the midpoint of the right
                // edge; save and restore keep the tilt off later drawing.
                canvas.rotate(-30.0f, pivotX, pivotY);
                icon.draw(canvas);
                canvas.restore();
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh)
        {
            if (w != width || h != height)
            {
                width = w;
                height = h;

                int iw, ih, left, top;

                // Example on a small screen with a 48px icon in a view 1080px wide: iw = 144, left
                // = 1080 - 90 = 990, so 54px hang past the right edge, and top = -24. On xlarge
                // screens the icon is four times its size, and iw/1.4 of it lies inside the width.
                if (ViewUtils.isXLargeScreen(getContext()))
                {
                    iw = icon.getIntrinsicWidth() * 4;
                    ih = icon.getIntrinsicHeight() * 4;
                    left = (int) (w - iw / 1.4f);
                    top = -ih / 7;
                }
                else
                {
                    iw = icon.getIntrinsicWidth() * 3;
                    ih = icon.getIntrinsicHeight() * 3;
                    left = (int) (w - iw / 1.6f);
                    top = -ih / 6;
                }

                icon.setBounds(left, top, left + iw, top + ih);
                pivotX = w;
                pivotY = h / 2;
            }
        }
    }
}
