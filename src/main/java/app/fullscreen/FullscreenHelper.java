/*
 * Switches an Activity between immersive landscape fullscreen and its earlier portrait UI. The
 * constructor records the decor view's system UI flags, and exitFullscreen restores them.
 * setFullscreen records the state, and then the matching private method applies the flags and the
 * window flag. It tells the subclass through onFullscreenChanged before it requests the new
 * orientation. The Activity's window must exist when the helper is built.
 */
package app.fullscreen;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class FullscreenHelper {
    private final Activity activity;
    /**
     * Holds the system UI flags seen at construction and never updated later, so exiting always
     * returns to that first state.
     */
    private int savedVisibility = 0;

    private boolean fullscreen;

    public FullscreenHelper(Activity activity) {
        this.activity = activity;
        savedVisibility = activity.getWindow()
                .getDecorView()
                .getSystemUiVisibility();
    }

    /**
     * Go fullscreen
     */
    private void enterFullscreen() {
        final Window window = activity.getWindow();
        // 5890: immersive sticky, layout stable/fullscreen/hide navigation, hide navigation
        window.getDecorView().setSystemUiVisibility(
                5890);
        final View decorView = window.getDecorView();
        // Re-applies the immersive flags whenever the system clears the fullscreen bit, for
        // example after the user reveals the bars, so fullscreen persists until exit.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5890);
                }
            }
        });
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        onFullscreenChanged(true);
        activity.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Go out of fullscreen
     */
    private void exitFullscreen() {
        final Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(savedVisibility);
        final View decorView = window.getDecorView();
        // Replaces the fullscreen listener; otherwise that listener would keep forcing immersive
        // flags after exit.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(savedVisibility);
                }
            }
        });
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        onFullscreenChanged(false);
        activity.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Check if it's fullscreen
     */
    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Update fullscreen
     */
    public void setFullscreen(boolean fullscreen) {
        // The field is set before enter/exit runs, so isFullscreen already reports the new state
        // inside onFullscreenChanged.
        this.fullscreen = fullscreen;
        if (fullscreen) {
            enterFullscreen();
        } else {
            exitFullscreen();
        }
    }

    /**
     * Invoked with the new state after the window flags change and before the orientation request.
     */
    public abstract void onFullscreenChanged(boolean fullscreen);
}
