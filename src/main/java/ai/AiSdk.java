package ai;

import android.app.Application;

/**
 * Entry of the AI features: set up once in the main process, with a listener for its events.
 */
public class AiSdk {

    private static Application sApplication;
    private static Listener sListener;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setListener(Listener listener) {
        sListener = listener;
    }

    /**
     * Events of the AI features; the app overrides none.
     */
    public interface Listener {
    }
}
