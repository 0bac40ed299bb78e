/*
 * Controls a floating container that holds a bilingual toggle and an AI assistant button and
 * slides sideways out and back. A main-thread Handler drives it with three message codes: 11
 * slides the container in, 21 slides it out, and 31 clears the click lock. Tapping either button
 * slides the container in, calls the listener and locks it for one second, and scheduleHide is
 * ignored during that time. The bilingual flag chooses which of the two drawables passed in is
 * shown.
 */
package com.solvilix.news.article.news.view;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;

public class BilingualFloatingButton {

  public interface FloatingButtonListener {
    void onBilingualSelected();
    void onAiAssistantSelected();
  }

  /**
   * false shows drawableRes[0] and true shows drawableRes[1].
   */
  private boolean bilingual = false;
  private final View container;
  private final @DrawableRes
  int[] drawableRes;
  private ImageView bilingualButton;
  private ImageView aiButton;
  private FloatingButtonListener listener;
  /**
   * Sideways distance used by slideOut. It is 0 until computeOffset runs after the button is laid
   * out.
   */
  private int translationOffset;
  /**
   * Set by either button click and cleared by message 31 one second later.
   */
  private boolean clickLocked = false;

  private ObjectAnimator showAnimator;
  private ObjectAnimator hideAnimator;

  private final Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 11) {
        slideIn();
      } else if (msg.what == 21) {
        slideOut();
      } else if (msg.what == 31) {
        clickLocked = false;
      }
    }
  };

  /**
   * Throws IllegalArgumentException unless exactly two drawables are given.
   */
  public BilingualFloatingButton(View bilingualButtonContainer,
                                 @DrawableRes int[] drawableRes) {
    this.container = bilingualButtonContainer;
    if (drawableRes == null || drawableRes.length != 2) {
      throw new IllegalArgumentException("Bilingual floating button need two drawable res!");
    }
    this.drawableRes = drawableRes;
    this.bilingualButton = container.findViewById(R.id.iv_bilingual);
    this.bilingualButton.setOnClickListener(this::onBilingualClick);
    this.aiButton = container.findViewById(R.id.iv_ai_assistant);
    this.aiButton.setOnClickListener(this::onAiAssistantClick);
    // Posted so the width and margin are read after the button is measured.
    this.bilingualButton.post(this::computeOffset);
    // The automatic slide-out after 3 seconds is scheduled when the container is the ViewGroup
    // that holds the buttons.
    if (container instanceof ViewGroup) {
      handler.sendEmptyMessageDelayed(21, 3000);
    }
  }

  public void setAiVisible(boolean visible) {
    aiButton.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Updates only the flag and image; the listener is not notified.
   */
  public void setBilingual(boolean bilingual) {
    this.bilingual = bilingual;
    if (bilingualButton == null) {
      return;
    }
    if (bilingual) {
      bilingualButton.setImageResource(drawableRes[1]);
    } else {
      bilingualButton.setImageResource(drawableRes[0]);
    }
  }

  public void setListener(FloatingButtonListener listener) {
    this.listener = listener;
  }

  public void setBilingualVisible(boolean visible) {
    // Uses INVISIBLE, unlike setAiVisible, so the bilingual button keeps its space in the layout.
    bilingualButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * 切换双语
   */
  public void toggleBilingual() {
    bilingual = !bilingual;
    if (bilingualButton != null) {
      bilingualButton.setImageResource(bilingual ? drawableRes[1] : drawableRes[0]);
    }
  }

  /**
   * Drops any pending slide-out, including the constructor's delayed one, and queues an immediate
   * one. Ignored while the click lock is active.
   */
  public void scheduleHide() {
    if (clickLocked) {
      return;
    }
    handler.removeMessages(21);
    handler.sendEmptyMessage(21);
  }

  private void slideOut() {
    if (hideAnimator == null) {
      // Created once, so its target is the offset known at first use.
      hideAnimator = ObjectAnimator.ofFloat(container, "translationX", translationOffset);
      hideAnimator.setDuration(300);
      hideAnimator.setInterpolator(new DecelerateInterpolator());
    }
    // A running slide-in is ended first, which snaps the container to 0. A container already at
    // the offset is not animated again.
    if (showAnimator != null && showAnimator.isRunning()) {
      showAnimator.end();
    }
    if (hideAnimator.isRunning()) {
      return;
    }
    if (container.getTranslationX() == translationOffset) {
      return;
    }
    hideAnimator.start();
  }

  private void slideIn() {
    if (showAnimator == null) {
      showAnimator = ObjectAnimator.ofFloat(container, "translationX", 0);
      showAnimator.setDuration(300);
      showAnimator.setInterpolator(new AccelerateInterpolator());
    }
    if (hideAnimator != null && hideAnimator.isRunning()) {
      hideAnimator.end();
    }
    if (showAnimator.isRunning()) {
      return;
    }
    // Skips the animation when the container is already fully in.
    if (container.getTranslationX() == 0) {
      return;
    }
    showAnimator.start();
  }

  @SensorsDataInstrumented
  private void onBilingualClick(View v) {
    // Slides in at once and restarts the one-second lock timer, so rapid taps keep the lock until
    // one second after the last tap.
    clickLocked = true;
    handler.sendEmptyMessage(11);
    handler.removeMessages(31);
    handler.sendEmptyMessageDelayed(31, 1000);
    if (listener != null) {
      listener.onBilingualSelected();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @SensorsDataInstrumented
  private void onAiAssistantClick(View v) {
    clickLocked = true;
    handler.sendEmptyMessage(11);
    handler.removeMessages(31);
    handler.sendEmptyMessageDelayed(31, 1000);
    if (listener != null) {
      listener.onAiAssistantSelected();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private void computeOffset() {
    int rightMargin = ((ViewGroup.MarginLayoutParams) bilingualButton.getLayoutParams()).rightMargin;
    // Half the button width plus its right margin. A 48 px button with a 16 px margin gives 24 +
    // 16 = 40 px.
    translationOffset = rightMargin + bilingualButton.getWidth() / 2;
  }

  public boolean isBilingual() {
    return bilingual;
  }
}
