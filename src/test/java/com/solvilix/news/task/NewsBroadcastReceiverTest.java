/*
 * Feeds push intents shaped like those from the push SDK, with channel and data extras, to
 * NewsBroadcastReceiver while user 7 is signed in, then inspects notification id 1. The first test
 * delivers through sendBroadcast to the explicit receiver class and drains the main looper. The
 * second calls onReceive directly for a push whose article is already finished and a push on
 * another channel, and expects neither to post.
 */
package com.solvilix.news.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.news.db.FinishedArticleDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * A pushed article on the news channel shows a notification that opens the article, unless the
 * signed-in user has finished that article already. The receiver posts with the context the app's
 * start gave the push SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsBroadcastReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        // The user is stored before each test, so the receiver and FinishedArticleDao find a
        // signed-in reader.
        app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = 7;
        UserStore.setUser(app, user);
    }

    /**
     * The article id is placed as a string inside the nested "solvilix" object of the data JSON;
     * "solvilix_news" is the channel the tests expect to produce a notification.
     */
    private static Intent push(String channel, long articleId) {
        Intent intent = new Intent("com.solvilix.news.PUSH");
        intent.putExtra("com.avos.avoscloud.Channel", channel);
        intent.putExtra("com.avos.avoscloud.Data", "{\"title\":\"Daily news\",\"alert\":\"A new article\","
                + "\"solvilix\":{\"article_id\":\"" + articleId + "\"}}");
        return intent;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aNewArticleShowsANotificationThatOpensIt() {
        // setClass makes the broadcast explicit to the receiver; draining the looper then delivers
        // it.
        app.sendBroadcast(push("solvilix_news", 321).setClass(app, NewsBroadcastReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();

        // The test expects the receiver to post under notification id 1.
        Notification notification = shadowOf(notifications()).getNotification(1);
        assertEquals("Daily news", shadowOf(notification).getContentTitle().toString());
        assertEquals("A new article", shadowOf(notification).getContentText().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NewsArticleWebActivity.class.getName(), open.getComponent().getClassName());
        // The article id reaches the article screen as the string extra "article_web_id".
        assertEquals("321", open.getStringExtra("article_web_id"));
    }

    @Test
    public void aFinishedArticleOrAnotherChannelShowsNothing() {
        // Article 55 is marked finished for the signed-in user before its push arrives.
        FinishedArticleDao.getInstance(app).insert(UserStore.getUser(app), Collections.singletonList(55));
        new NewsBroadcastReceiver().onReceive(app, push("solvilix_news", 55));
        new NewsBroadcastReceiver().onReceive(app, push("other", 56));

        // Both pushes would use id 1, so one null lookup shows that neither posted.
        assertNull(shadowOf(notifications()).getNotification(1));
    }
}
