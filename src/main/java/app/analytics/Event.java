/*
 * Base for one analytics event: callers chain put or param to add values, then call send, which
 * runs the subclass's dispatch and then clears the name, so a sent event reports a null name.
 */
package app.analytics;

import androidx.annotation.NonNull;

public abstract class Event {

    String eventName;

    protected Event(@NonNull String eventName) {
        this.eventName = eventName;
    }

    public synchronized Event put(@NonNull String name, Object value) {
        putValue(name, value);
        return this;
    }

    /** The same as put. */
    public Event param(@NonNull String name, Object value) {
        return put(name, value);
    }

    /**
     * 发送数据
     */
    public void send() {
        dispatch();
        eventName = null;
    }

    public String getEventName() {
        return eventName;
    }

    protected abstract void putValue(String name, Object value);

    protected abstract void dispatch();
}
