package com.solvilix.news.pioneer.readmode.view.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.solvilix.news.R;

/**
 * Keeps the read-mode screen's toolbar out of the way while reading: a started timeout hides it
 * after a while of reading down, a cancelled one brings it back.
 */
class ReadModeController {

  private static final long TIMEOUT_MS = 2000;

  private final View toolbar;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private boolean timeoutActive;

  private final Runnable timeoutTask = new Runnable() {
    @Override
    public void run() {
      onTimeout();
    }
  };

  ReadModeController(Activity activity) {
    toolbar = activity.findViewById(R.id.id_toolbar_read_mode);
  }

  void startTimeout() {
    handler.removeCallbacks(timeoutTask);
    handler.postDelayed(timeoutTask, TIMEOUT_MS);
    timeoutActive = true;
  }

  void cancelTimeout() {
    handler.removeCallbacks(timeoutTask);
    timeoutActive = false;
    if (toolbar != null) {
      toolbar.setVisibility(View.VISIBLE);
    }
  }

  void onTimeout() {
    handler.removeCallbacks(timeoutTask);
    timeoutActive = false;
    if (toolbar != null) {
      toolbar.setVisibility(View.GONE);
    }
  }

  boolean isTimeoutActive() {
    return timeoutActive;
  }
}
