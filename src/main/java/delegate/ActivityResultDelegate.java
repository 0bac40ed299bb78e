package delegate;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands an activity's results and new intents on to the parts of the screen that asked for them.
 * The activity forwards both here and calls release when it is destroyed.
 */
public class ActivityResultDelegate {

    public interface Listener {
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onNewIntent(Intent intent);
    }

    private Activity activity;
    private final List<Listener> listeners = new ArrayList<>();

    public ActivityResultDelegate(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void addListener(Listener listener) {
        if (activity != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onNewIntent(intent);
        }
    }

    /** After this nothing is handed on and no listener is taken. */
    public void release() {
        listeners.clear();
        activity = null;
    }
}
