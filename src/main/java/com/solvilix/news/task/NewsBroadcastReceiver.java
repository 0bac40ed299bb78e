/*
 * Receives push broadcasts and keeps only those on the solvilix_news channel. It reads the title,
 * the alert and the article id from the JSON payload and posts a notification that opens that
 * article. onReceive parses the intent extras and passes the values to showNotification, which
 * drops invalid input and articles already read before it builds the notification. Any exception
 * during parsing is caught and printed, so a bad payload produces no notification.
 */
package com.solvilix.news.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.avos.avoscloud.AVOSCloud;
import com.solvilix.news.R;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.news.util.ArticleStateChecker;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class NewsBroadcastReceiver extends BroadcastReceiver {

    private void showNotification(Context context, String title, String message, long id) {
        // A blank title or message, a non-positive id or a null context returns without posting
        // anything.
        if (StringUtils.isBlank(title) || StringUtils.isBlank(message) || id <= 0 || context == null) {
            return;
        }

        if (ArticleStateChecker.isArticleRead(context, id)) {
            // 已读文章不提醒读者
            return;
        }

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);
        mBuilder.setContentText(message);
        mBuilder.setContentTitle(title);
        mBuilder.setSmallIcon(R.drawable.icon_news_push_logo);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its intent is
        // updated to the latest article id.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0,
                NewsArticleWebActivity.createIntent(context, String.valueOf(id)),
                PendingIntent.FLAG_UPDATE_CURRENT);
        // notificationID allows you to update the notification later on.

        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = mBuilder.build();
        // The assignment replaces any existing flags, and auto-cancel removes the notification
        // once it is tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // With the fixed id 1, each new notification replaces the previous one instead of
        // stacking.
        mNotificationManager.notify(1, notification);
    }

    private void logMessage(String message) {
        Log.d("NewsBroadcastReceiver", "[NewsBroadcastReceiver] " + message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();

            // Missing extras throw here and are caught below.
            String channel = intent.getExtras().getString("com.avos.avoscloud.Channel");

            if ("solvilix_news".equals(channel)) {

                // Malformed JSON in the Data extra throws and is caught below.
                JSONObject json = new JSONObject(intent.getExtras().getString("com.avos.avoscloud.Data"));

                logMessage("got action " + action + " on channel " + channel + " with:");

                // All three keys must be present, otherwise the push is ignored.
                if (json.has("alert") && json.has("title") && json.has("solvilix")) {

                    String title = json.getString("title");
                    String message = json.getString("alert");

                    // article_id arrives as a string inside the solvilix object; a non-numeric
                    // value throws and is caught below.
                    Long articleId = Long.valueOf(json.getJSONObject("solvilix").getString("article_id"));

                    showNotification(AVOSCloud.applicationContext, title, message, articleId.longValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
