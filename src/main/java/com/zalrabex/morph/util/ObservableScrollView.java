/*
 * A ScrollView that passes each change of scroll position to one optional listener, after the base
 * class has handled it. Setting a new listener replaces the old one, and setting null stops the
 * callbacks.
 */
package com.zalrabex.morph.util;

import android.content.Context;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
  public interface OnScrollChangedListener {
    void onScrollViewChanged(ScrollView scrollView, int l, int t, int oldl, int oldt);
  }

  private OnScrollChangedListener scrollListener;

  public ObservableScrollView(Context c) {
    super(c);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    if (scrollListener != null) {
      scrollListener.onScrollViewChanged(this, l, t, oldl, oldt);
    }
  }

  public void setMyScrollChangeListener(OnScrollChangedListener listener) {
    this.scrollListener = listener;
  }
}
