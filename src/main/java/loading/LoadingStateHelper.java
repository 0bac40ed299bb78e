/*
 * Builds one overlay per host: a clickable FrameLayout holding a centered ProgressBar and a
 * full-size failure TextView, added as the host's last child so it draws on top. The show methods
 * choose which of the two is visible, the hide methods set the whole overlay GONE, and a tap on
 * the failure text calls whichever listener is set at that moment. Most public methods are
 * alternate names that forward to showLoading, showFailure, showContent, with or
 * setOnHandleFailureListener. All calls touch views, so they belong on the UI thread.
 */
package loading;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Lays a loading spinner or a failure message over a screen or a view. The failure message asks
 * for a tap, which goes to the retry listener. Content shows again once the state is hidden.
 */
public class LoadingStateHelper {

    /**
     * The overlay starts GONE and is visible in both the loading and the failure state.
     */
    private final FrameLayout overlay;
    private final ProgressBar progressBar;
    private final TextView failureView;
    private OnHandleFailureListener failureListener;

    private LoadingStateHelper(ViewGroup host) {
        overlay = new FrameLayout(host.getContext());
        // Clickable, so taps made while it is visible stop here and do not reach the covered
        // content.
        overlay.setClickable(true);
        progressBar = new ProgressBar(host.getContext());
        overlay.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        failureView = new TextView(host.getContext());
        failureView.setText("加载失败，点击重试");
        failureView.setGravity(Gravity.CENTER);
        overlay.addView(failureView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener field is read at tap time, so setting or replacing it later takes effect at
        // once. With none set, a tap does nothing.
        failureView.setOnClickListener(v -> {
            if (failureListener != null) {
                failureListener.onHandleFailure();
            }
        });
        // It stays hidden until showLoading or showFailure is called.
        overlay.setVisibility(View.GONE);
        // It is added last, so in a FrameLayout host it lies above the children added before it.
        host.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Covers the content area of the activity.
     */
    public static LoadingStateHelper create(Activity activity) {
        // android.R.id.content is the frame holding the activity's layout. Call this after
        // setContentView, which replaces that frame's children.
        return new LoadingStateHelper((ViewGroup) activity.findViewById(android.R.id.content));
    }

    public static LoadingStateHelper with(Activity activity) {
        return create(activity);
    }

    public static LoadingStateHelper attach(Activity activity) {
        return create(activity);
    }

    public static LoadingStateHelper from(Activity activity) {
        return create(activity);
    }

    /**
     * Covers the view. A FrameLayout takes the state as its top child, a ScrollView in its content;
     * any other view is first put into a FrameLayout in its place.
     */
    public static LoadingStateHelper with(View view) {
        // Recurses into the ScrollView's content. A LinearLayout child, for example, is then
        // wrapped in a FrameLayout by the steps below.
        if (view instanceof ScrollView && ((ScrollView) view).getChildAt(0) instanceof ViewGroup) {
            // A ScrollView takes one child only, so the state goes into its content.
            return with(((ScrollView) view).getChildAt(0));
        }
        if (view instanceof FrameLayout) {
            return new LoadingStateHelper((FrameLayout) view);
        }
        // The view must already have a parent. Its index and layout params are kept, so the frame
        // takes the view's exact slot: a view at index 2 of a LinearLayout leaves a frame at index
        // 2 with the view's weight and margins.
        ViewGroup parent = (ViewGroup) view.getParent();
        FrameLayout frame = new FrameLayout(view.getContext());
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The view has to leave its parent before the frame can take it, since a view has only one
        // parent at a time.
        parent.removeViewAt(index);
        frame.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(frame, index, params);
        return new LoadingStateHelper(frame);
    }

    public static LoadingStateHelper attach(View view) {
        return with(view);
    }

    public static LoadingStateHelper wrap(View view) {
        return with(view);
    }

    /**
     * Shows the progress bar and hides the failure text, so going straight from failure to loading
     * needs no hide in between.
     */
    public void showLoading() {
        overlay.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        failureView.setVisibility(View.GONE);
    }

    public void start() {
        showLoading();
    }

    public void show() {
        showLoading();
    }

    public void showFailure() {
        overlay.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        failureView.setVisibility(View.VISIBLE);
    }

    public void showError() {
        showFailure();
    }

    public void showRetry() {
        showFailure();
    }

    /**
     * Only the overlay is hidden. The child visibilities stay as they were, and the next show call
     * sets them again.
     */
    public void showContent() {
        overlay.setVisibility(View.GONE);
    }

    public void hide() {
        showContent();
    }

    public void hideLoading() {
        showContent();
    }

    public void stopLoading() {
        showContent();
    }

    public void setOnHandleFailureListener(OnHandleFailureListener listener) {
        this.failureListener = listener;
    }

    public void setFailureListener(OnHandleFailureListener listener) {
        setOnHandleFailureListener(listener);
    }

    /**
     * Adapts the Runnable to the failure listener. It replaces any listener set before, because
     * every setter writes the same field.
     */
    public void setOnRetryListener(Runnable retry) {
        setOnHandleFailureListener(retry::run);
    }

    public void setRetryListener(Runnable retry) {
        setOnRetryListener(retry);
    }

    public void setOnRetry(Runnable retry) {
        setOnRetryListener(retry);
    }

    public void setRetryAction(Runnable retry) {
        setOnRetryListener(retry);
    }

    /**
     * Takes the state off the screen for good.
     */
    public void release() {
        // A frame inserted by with(View) stays around the view, and only the overlay is removed. A
        // second call does nothing because the parent is then null.
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
    }
}
