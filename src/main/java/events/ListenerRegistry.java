package events;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
    private static final List<EventListener> listeners = new ArrayList<>();

    public static void notifyProgress(int i, int i2) {
        // Each listener is called inside its own try, so one that throws is logged and the rest
        // still run.
        for (EventListener item : listeners) {
            try {
                item.onProgress(i, i2);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public static void notifyMessage(String str, String str2) {
        for (EventListener item : listeners) {
            // Same per-listener isolation as notifyProgress.
            try {
                item.onMessage(str, str2);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
