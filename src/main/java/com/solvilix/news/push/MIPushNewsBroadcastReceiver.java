/*
 * Handles Xiaomi push callbacks, and every callback logs its message under the "MiPush" tag. A
 * clicked notification whose topic is "news" opens the article page, passing the message content
 * as the article argument. An arrived notification posts a home refresh event on the event bus.
 * Pass-through messages and registration results are only logged.
 */
package com.solvilix.news.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.news.home.thiz.event.HomeRefreshEvent;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.apache.commons.lang.StringUtils;

public class MIPushNewsBroadcastReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        logMessage("onReceivePassThroughMessage is called. " + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        logMessage("onNotificationMessageClicked is called. " + message.toString());
        try {
            // StringUtils.equals is null-safe, so a message with no topic falls through without
            // opening anything and without throwing.
            if (StringUtils.equals("news", message.getTopic())) {
                Intent intent = NewsArticleWebActivity.createIntent(context, message.getContent());
                // The receiver's context is not an activity, and starting an activity from such a
                // context requires the new-task flag; without it startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            // Any failure while building or starting the intent is printed and swallowed, so the
            // click does nothing instead of crashing the receiver.
            ex.printStackTrace();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        logMessage("onNotificationMessageArrived is called. " + message.toString());
        EventBusUtils.post(new HomeRefreshEvent());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        logMessage("onReceiveRegisterResult is called. " + message.toString());
    }

    private void logMessage(String s) {
        Log.d("MiPush", "MiPush: " + s);
    }
}
