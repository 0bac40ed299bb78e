/*
 * Calls the push receiver's notification-click handler directly with hand-built MiPushMessage
 * objects and checks, through the Robolectric application shadow, which activity it starts. The
 * topic decides whether anything opens, and the message content is passed on as the article id.
 */
package com.solvilix.news.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tapping a pushed notification on the news topic opens that news article; other topics open
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MIPushNewsBroadcastReceiverTest {

    /**
     * Builds a message with only topic and content set, the two fields these tests vary.
     */
    private static MiPushMessage message(String topic, String content) {
        MiPushMessage message = new MiPushMessage();
        message.setTopic(topic);
        message.setContent(content);
        return message;
    }

    @Test
    public void aNewsNotificationTapOpensTheArticle() {
        Application app = RuntimeEnvironment.getApplication();
        new MIPushNewsBroadcastReceiver().onNotificationMessageClicked(app, message("news", "a123"));

        // The check goes through the application's shadow, not an activity's, because the receiver
        // is handed the application as its context.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsArticleWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("a123", started.getStringExtra("article_web_id"));
    }

    @Test
    public void anotherTopicOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        new MIPushNewsBroadcastReceiver().onNotificationMessageClicked(app, message("other", "a123"));

        // getNextStartedActivity returns null when no activity has been started since the queue
        // was last read.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
