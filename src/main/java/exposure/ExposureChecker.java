/*
 * Decides when a View counts as exposed by writing its visibility, measured area and visible area
 * into one ProgressSnapshot and passing that snapshot to every Condition. The listener fires once
 * all conditions report satisfied. Checks run only when scheduleCheck is called, and each call
 * posts exactly one check 300 ms later. getExposureData hands out the same snapshot, and
 * checkExposure reads isPaused from it without ever setting it.
 */
package exposure;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import app.progress.Condition;
import app.progress.ExposureListener;
import app.progress.ProgressSnapshot;

/**
 * Description: 曝光检查类
 */
public class ExposureChecker {

  private final ProgressSnapshot exposureData;
  private final Handler handler;
  private final Condition[] policies;
  private final View view;
  private final Rect visibleRect;
  private ExposureListener listener;

  public ExposureChecker(final View view, final Condition... exposePolicies) {
    if (view == null) {
      throw new IllegalArgumentException("view must not be null");
    }
    if (exposePolicies == null || exposePolicies.length == 0) {
      throw new IllegalArgumentException("exposePolicies must not be null or zero length");
    }
    this.view = view;
    this.policies = exposePolicies;
    this.visibleRect = new Rect();
    // new Handler() binds to the constructing thread's Looper, so the checker must be built on a
    // thread that has one, normally the main thread, and checks run there.
    this.handler = new Handler();
    this.exposureData = new ProgressSnapshot();
  }

  public ExposureChecker(final View view, final ExposureListener listener, final Condition... exposePolicies) {
    this(view, exposePolicies);
    this.listener = listener;
  }


  private int getVisibleArea() {
    // getLocalVisibleRect fills the rect in the view's own coordinates and returns false when
    // nothing is on screen. For example, a 100x200 view with its lower half scrolled off gives a
    // 100x100 rect, so the area is 10000.
    boolean visible = this.view.getLocalVisibleRect(this.visibleRect);
    if (!visible) {
      return 0;
    }
    return this.visibleRect.width() * this.visibleRect.height();
  }

  private int getMeasuredArea() {
    return this.view.getMeasuredWidth() * this.view.getMeasuredHeight();
  }

  private void checkExposure() {
    // The finished flag is true only when the view is VISIBLE, the snapshot is paused and the view
    // has a non-zero measured size.
    boolean finished = this.view.getVisibility() == View.VISIBLE && this.exposureData.isPaused() && getMeasuredArea() != 0 ? true : false;
    this.exposureData.setFinished(finished);
    this.exposureData.setTotal(getMeasuredArea());
    this.exposureData.setCurrent(getVisibleArea());
    boolean allAccomplished = true;
    for (Condition policy : this.policies) {
      policy.update(this.exposureData);
      // Using & rather than && still calls isSatisfied on every policy after one has failed.
      allAccomplished = allAccomplished & policy.isSatisfied();
    }
    if (allAccomplished) {
      // Every condition is reset after a success, so the next exposure has to be met again from
      // the start.
      for (Condition policy : this.policies) {
        policy.reset();
      }
      if (this.listener != null) {
        this.listener.onExposed();
      }
    }
  }

  public void scheduleCheck() {
    this.handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        checkExposure();
      }
    }, 300);
  }

  @NonNull
  public ProgressSnapshot getExposureData() {
    return this.exposureData;
  }
}
