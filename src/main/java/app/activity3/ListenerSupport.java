/*
 * Holds the event listeners of an ActivityHost in one list, leaving the activity and intent
 * accessors to subclasses such as ActivityContext.
 */
package app.activity3;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.base.activity.ActivityHost;

import java.util.ArrayList;
import java.util.List;

public abstract class ListenerSupport implements ActivityHost {

    /**
     * Duplicates are allowed: adding one listener twice stores it twice, and removeListener drops
     * only the first match.
     */
    private final List<ActivityHost.ActivityEventListener> listeners = new ArrayList<>();

    @Override
    public void addListener(@NonNull ActivityHost.ActivityEventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(@NonNull ActivityHost.ActivityEventListener listener) {
        listeners.remove(listener);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public List<ActivityHost.ActivityEventListener> getListeners() {
        // Returns the field itself, not a copy, so changes made through it change this host's
        // listeners.
        return listeners;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void clearListeners() {
        listeners.clear();
    }

}
