package com.zalrabex.morph.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

// Holds the listener weakly so the handler does not keep it alive
public class WeakHandler extends Handler {
  private WeakReference<MessageListener> listenerRef;

  public interface MessageListener {
    void onMessage(Message msg);
  }

  /**
   * The listener can be collected at any time; messages that arrive after that are dropped without
   * notice.
   */
  public WeakHandler(MessageListener listener) {
    listenerRef = new WeakReference<>(listener);
  }

  @Override
  public void handleMessage(Message msg) {
    MessageListener listener = listenerRef.get();

    if (listener != null) {
      listener.onMessage(msg);
    }
  }
}
