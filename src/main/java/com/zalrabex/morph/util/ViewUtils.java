/*
 * View and drawable helpers for density conversion, colour darkening and flag lookup by a
 * reflected resource field. They also build state-list and ripple backgrounds for buttons and list
 * selectors, and check the API level and screen size. shiftColor underlies the darken helpers,
 * which createIconButton and applySelector use to tint pressed and focused states. Those two
 * callers choose a ripple on Lollipop and later, and a StateListDrawable before it. The compat
 * methods pick the API call that matches Build.VERSION.SDK_INT.
 */
package com.zalrabex.morph.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.util.StateSet;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrabex.morph.R;
import com.zalrabex.morph.ResourceIds;

import java.lang.reflect.Field;
import java.util.Locale;

public class ViewUtils {
    public static int dpToPx(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. For example, 15
        // dp at density 1.5 is 22.5, which becomes 23.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int darkenColor(int color) {
        return shiftColor(color, -30f);
    }

    public static int darkenColorDeep(int color) {
        return shiftColor(color, -50f);
    }

    /**
     * Each RGB channel moves by floor(channel * by / 255), and the result is always opaque because
     * the input alpha is dropped. For example, a channel of 200 shifted by -30 changes by
     * floor(-23.5) = -24 and becomes 176.
     */
    public static int shiftColor(int color, float by) {
        int r = (color & 0xFF0000) >> 16;
        int g = (color & 0xFF00) >> 8;
        int b = (color & 0xFF);

        float ratio = by / 255f;

        r = r + (int) Math.floor(r * ratio);
        g = g + (int) Math.floor(g * ratio);
        b = b + (int) Math.floor(b * ratio);

        return 0xFF000000 + (r << 16) + (g << 8) + b;
    }

    /**
     * Reads the static field flag_<lowercased code> on ResourceIds.DrawableIds; for example, "DE"
     * reads flag_de. A missing field or a null code leaves R.drawable.flag_empty.
     */
    public static int getFlagResourceId(String isoCode) {
        int drawableId = R.drawable.flag_empty;

        try {
            Field f = ResourceIds.DrawableIds.class.getField(
                    String.format("flag_%s", isoCode.toLowerCase(Locale.US)));
            drawableId = f.getInt(null);
        } catch (Exception e) {
            // Unknown code: keep the empty flag
        }

        return drawableId;
    }

    public static Drawable createRectDrawable(int normalColor, int pressedColor, int focusedColor) {
        return createPaddedRectDrawable(normalColor, pressedColor, focusedColor, 0, 0, 0, 0);
    }

    public static Drawable createPaddedRectDrawable(int normalColor,
                                                    int pressedColor,
                                                    int focusedColor,
                                                    int left,
                                                    int top,
                                                    int right,
                                                    int bottom) {
        return createStateListDrawable(
                new RectShape(), normalColor, pressedColor, focusedColor, left, top, right, bottom);
    }

    @TargetApi(21)
    public static Drawable createRippleDrawable(Drawable content, Drawable mask, int color) {
        return new RippleDrawable(ColorStateList.valueOf(color), content, mask);
    }

    /**
     * States are added in the order pressed, focused, then wildcard. A StateListDrawable uses the
     * first state that matches, so pressed wins over focused and the wildcard only applies when
     * neither matches. A colour of 0 skips that layer, and every layer shares the same Shape
     * instance.
     */
    public static Drawable createStateListDrawable(Shape shape,
                                                   int normalColor,
                                                   int pressedColor,
                                                   int focusedColor,
                                                   int left,
                                                   int top,
                                                   int right,
                                                   int bottom) {
        StateListDrawable sld = new StateListDrawable();
        ShapeDrawable sd;

        if (pressedColor != 0) {
            sd = new ShapeDrawable(shape);
            sd.getPaint().setColor(pressedColor);
            sd.setPadding(left, top, right, bottom);
            sld.addState(new int[] {android.R.attr.state_pressed}, sd);
        }

        if (focusedColor != 0) {
            sd = new ShapeDrawable(shape);
            sd.getPaint().setColor(focusedColor);
            sd.setPadding(left, top, right, bottom);
            sld.addState(new int[] {android.R.attr.state_focused}, sd);
        }

        if (normalColor != 0) {
            sd = new ShapeDrawable(shape);
            sd.getPaint().setColor(normalColor);
            sd.setPadding(left, top, right, bottom);
            sld.addState(StateSet.WILD_CARD, sd);
        }

        return sld;
    }

    public static View createIconButton(Context ctx,
                                        View.OnClickListener listener,
                                        int baseColor,
                                        int id,
                                        Drawable icon,
                                        int minSize) {
        // The padding centres the icon in a minSize square; for example, minSize 48 with a
        // 24-pixel icon gives 12 on each side. An icon larger than minSize gives negative padding.
        int vPad = (minSize - icon.getIntrinsicHeight()) / 2;
        int hPad = (minSize - icon.getIntrinsicWidth()) / 2;

        ImageView btn = new ImageView(ctx);
        btn.setId(id);
        btn.setImageDrawable(icon);
        btn.setPadding(hPad, vPad, hPad, vPad);
        btn.setOnClickListener(listener);
        btn.setFocusable(true);

        int focusColor = darkenColor(baseColor);

        Drawable d;
        // On Lollipop and later, an oval-masked ripple in the deeper shade is used with no content
        // behind it. The older state list has no normal colour, so it stays transparent until
        // pressed or focused.
        if (isLollipopOrLater()) {
            d = createRippleDrawable(null, new ShapeDrawable(new OvalShape()),
                    darkenColorDeep(baseColor));
        } else {
            d = createStateListDrawable(
                    new OvalShape(), 0, darkenColorDeep(baseColor), focusColor,
                    hPad, vPad, hPad, vPad);
        }

        setBackgroundCompat(btn, d);
        return btn;
    }

    public static void applyTextSize(TextView tv, int sizeSp) {
        // The one-argument setTextSize treats the value as scaled pixels (sp).
        tv.setTextSize(sizeSp);
    }

    public static void enableHardwareLayer(View v) {
        v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public static void clearHardwareLayer(View v) {
        v.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    public static void setStatusBarColor(Window w, int color) {
        // Below Lollipop the call does nothing, because the window method is missing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w.setStatusBarColor(color);
        }
    }

    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(View view, Drawable d) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(d);
        } else {
            view.setBackgroundDrawable(d);
        }
    }

    public static Drawable getDrawableCompat(Context ctx, int resId) {
        Drawable d;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            d = ctx.getResources().getDrawable(resId, null);
        } else {
            d = ctx.getResources().getDrawable(resId);
        }

        return d;
    }

    /**
     * The base colour 0xeeeeee has no alpha bits, but shiftColor always returns opaque colours.
     * Lollipop uses a ripple shifted by -25 with a default rectangle mask. Older versions use
     * darkenColor (-30) when pressed and -20 when focused, with no normal layer.
     */
    public static void applySelector(ListView lv) {
        int pressedColor = 0xeeeeee;

        if (isLollipopOrLater()) {
            lv.setSelector(createRippleDrawable(
                    null,
                    new ShapeDrawable(),
                    shiftColor(pressedColor, -25)));
        } else {
            lv.setSelector(createRectDrawable(
                    0, darkenColor(pressedColor), shiftColor(pressedColor, -20)));
        }
    }

    public static boolean isLargeScreen(Context ctx) {
        return (ctx.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isXLargeScreen(Context ctx) {
        return (ctx.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static boolean isTablet(Context ctx) {
        return isLargeScreen(ctx) || isXLargeScreen(ctx);
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getMicButtonSize(Context ctx) {
        // The result is the mic drawable's height in pixels plus 18 dp of padding above and below
        // it.
        int padding = dpToPx(ctx, 18);
        int sz = getDrawableCompat(ctx, R.drawable.mic).getIntrinsicHeight() + padding * 2;

        return sz;
    }
}
