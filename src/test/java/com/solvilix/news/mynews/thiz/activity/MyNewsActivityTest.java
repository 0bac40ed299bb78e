/*
 * Robolectric test that starts a local API server once, stores a signed-in user with id 22 and
 * opens MyNewsActivity on tab 2. It then polls the view tree until an article title served by the
 * server appears. findText searches the decor view depth first. The @After hook clears the stored
 * user, so later tests start signed out.
 */
package com.solvilix.news.mynews.thiz.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * "My news": the tab the intent names (2, the articles read) lists the reader's articles from the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyNewsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server address goes both to a system property and to SBClient.BASE_API_URL, so
        // either lookup reaches the local server.
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @After
    public void signOut() {
        UserStore.setUser(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose text contains the string. It returns null when no view matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void viewedTabListsTheReadersArticles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = 22;
        // The user is stored before the activity is built, because setup() starts the screen right
        // away and the screen lists that reader's articles.
        UserStore.setUser(app, user);
        Activity activity = Robolectric.buildActivity(MyNewsActivity.class,
                MyNewsActivity.createIntent(app, 2)).setup().get();

        TextView title = null;
        // Each round sleeps 10 ms and then drains the main looper, for up to 500 rounds or about 5
        // seconds. This gives the response time to arrive from another thread and post to the UI.
        // The loop stops as soon as the title is found.
        for (int i = 0; i < 500 && title == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            title = findText(activity.getWindow().getDecorView(), "Cities plant trees to beat the heat");
        }
        assertNotNull(title);
    }
}
