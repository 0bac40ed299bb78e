// Stand-in for the JPush push SDK's notification message (not served by any registry).
package cn.jpush.android.api;

public class NotificationMessage {

    public String notificationExtras;
}
