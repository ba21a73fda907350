/*
 * Loads typefaces from the app's assets and applies them to TextViews, or to character ranges of a
 * SpannableString through spans. The regular and light faces are created on first use and cached
 * in static fields. The medium face is read from its asset again on every call.
 */
package com.zalrabex.morph.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

public class FontUtils {
  private static Typeface robotoRegular;
  private static Typeface rubikLight;

  /**
   * Only the first call reads the asset file. Later calls return the cached face, whatever context
   * they pass.
   */
  public static Typeface getRobotoRegular(Context ctx) {
    if (robotoRegular == null) {
      robotoRegular = Typeface.createFromAsset(ctx.getAssets(), "fonts/roboto_regular.ttf");
    }

    return robotoRegular;
  }

  /**
   * The span covers the range from start up to but not including end. The exclusive flags keep
   * text inserted at either edge outside the span.
   */
  public static void applyRelativeSize(SpannableString str, float proportion, int start, int end) {
    str.setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  public static void applyTypeface(SpannableString str, Typeface tf, int start, int end) {
    str.setSpan(new CustomTypefaceSpan(tf), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  public static void applyRobotoRegular(TextView tv) {
    tv.setTypeface(getRobotoRegular(tv.getContext()));
  }

  /**
   * This works the same way as getRobotoRegular: the asset is read once and the face is then
   * shared through the static field.
   */
  public static Typeface getRubikLight(Context ctx) {
    if (rubikLight == null) {
      rubikLight = Typeface.createFromAsset(ctx.getAssets(), "fonts/rubik_light.ttf");
    }

    return rubikLight;
  }

  public static void applyRubikLight(TextView tv) {
    tv.setTypeface(getRubikLight(tv.getContext()));
  }

  public static void applyRubikMedium(TextView tv) {
    Typeface tf = Typeface.createFromAsset(tv.getContext().getAssets(), "fonts/rubik_medium.ttf");
    tv.setTypeface(tf);
  }
}
