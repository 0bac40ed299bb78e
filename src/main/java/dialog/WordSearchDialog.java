package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

/**
 * The home screen's prompt window. The home view keeps one and closes it when its poster dialog
 * goes away; dismiss(host, animate) leaves a window that is not showing, or whose host is
 * finishing, alone.
 */
public class WordSearchDialog extends Dialog {

    public WordSearchDialog(Activity activity) {
        super(activity);
    }

    /**
     * Closes the window while it is showing. With animate false it goes without its exit
     * animation.
     */
    public void dismiss(Activity host, boolean animate) {
        if (!isShowing() || host == null || host.isFinishing()) {
            return;
        }
        Window window = getWindow();
        if (!animate && window != null) {
            window.setWindowAnimations(0);
        }
        dismiss();
    }
}
