/*
 * Keeps a static list of AppStartListener instances and calls each one, in registration order,
 * when dispatchAppStart runs.
 */
package app.startup;

import android.content.Context;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.List;

public class AppStartDispatcher {

    /**
     * Duplicates are kept, so a listener registered twice is called twice per dispatch.
     */
    private static final List<AppStartListener> listeners = new ArrayList<>();

    @RestrictTo(RestrictTo.Scope.GROUP_ID)
    public static void dispatchAppStart(Context context, String source) {
        for (AppStartListener listener : listeners) {
            listener.onAppStart(context, source);
        }
    }

    public static void registerListener(AppStartListener listener) {
        listeners.add(listener);
    }

}
