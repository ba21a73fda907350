package com.zalrabex.morph.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Sets a Typeface on the spanned text, both when it is measured and when it is drawn.
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {
  private final Typeface typeface;

  public CustomTypefaceSpan(Typeface typeface) {
    this.typeface = typeface;
  }

  @Override
  public void updateDrawState(TextPaint paint) {
    applyTypeface(paint);
  }

  @Override
  public void updateMeasureState(TextPaint paint) {
    applyTypeface(paint);
  }

  private void applyTypeface(Paint paint) {
    paint.setTypeface(typeface);
  }
}
