/*
 * Static helpers that forward an object to the EventHub singleton: reportEvent posts it,
 * reportCrash registers it, and reportLog unregisters it. Any Exception is printed and swallowed,
 * never thrown to the caller.
 */
package app.analytics2;

import events.EventHub;

/**
 * 通过事件总线分发对象, 异常只打印不抛出
 * */
public class EventReporter {

    public static void reportEvent(Object value) {
        try {
            EventHub.getInstance().post(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportCrash(Object crashEvent) {
        try {
            EventHub.getInstance().register(crashEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportLog(Object logEvent) {
        try {
            EventHub.getInstance().unregister(logEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
