/*
 * Handles callbacks from the Xiaomi push SDK and writes each one to the debug log; a notification
 * click is the only callback that does more than log. When the clicked message's g() value equals
 * "solvilix_news", its d() string is parsed as JSON. The article id is then read from the nested
 * "solvilix" object, and ArticleActivity is opened for that id.
 */
package com.solvilix.news.task;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solvilix.news.activity.ArticleActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class MIPushNewsBroadcastReceiver extends PushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        logMessage("onNotificationMessageClicked is called. " + miPushMessage.toString());

        // Any failure here, such as unparsable JSON, a missing "solvilix" object or "article_id",
        // or a non-numeric id, is caught and printed, so a malformed click simply opens nothing.
        try {
            if (StringUtils.equals("solvilix_news", miPushMessage.g())) {
                String jsonStr = miPushMessage.d();
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONObject solvilix = jsonObject.getJSONObject("solvilix");
                // Expects a payload shaped like {"solvilix":{"article_id":"42"}}. getString also
                // turns a JSON number into text, so the id may be sent quoted or unquoted before
                // Long.valueOf parses it.
                Long articleId= Long.valueOf(solvilix.getString("article_id"));

                Intent intent = ArticleActivity.createIntent(context, articleId);
                // The context handed to a receiver is not an Activity, so starting an activity
                // from it needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        logMessage("onReceivePassThroughMessage is called. " + miPushMessage.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        logMessage("onNotificationMessageArrived is called. " + miPushMessage.toString());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        logMessage("onReceiveRegisterResult is called. " + miPushCommandMessage.toString());
    }

    /**
     * All four callbacks log through here under the "MiPush" tag with a "MiPush: " prefix.
     */
    private void logMessage(String message) {
        Log.d("MiPush", "MiPush: " + message);
    }
}
