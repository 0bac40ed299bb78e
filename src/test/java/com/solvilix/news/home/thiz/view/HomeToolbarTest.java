package com.solvilix.news.home.thiz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.app.sdk.home.user.api.AnnounceApiProvider;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;
import com.solvilix.news.R;
import com.solvilix.news.home.thiz.activity.HomeActivity;
import com.solvilix.news.reading.search.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

/**
 * The home tab's toolbar: the search bar is laid out in the toolbar's row and a tap opens the search; its bell counts
 * the unread messages of the columns not blocked, and the mine tab's bell shows a dot for them until it is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeToolbarTest {

    @After
    public void signOut() {
        UserStore.setUser(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void theSearchBarOpensTheSearch() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = 23;
        UserStore.setUser(app, user);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup().visible().get();
        activity.findViewById(R.id.tv_home).performClick();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the bell's icon is inside its menu, beside the search bar
        assertSame(activity.findViewById(R.id.menu_home_bell), activity.findViewById(R.id.iv_bell).getParent());
        View search = activity.findViewById(R.id.ll_home_search);
        assertTrue(search.isShown() && search.getHeight() > 0 && search.getWidth() > 0);
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        search.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBellsShowTheUnreadMessages() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
        // The app keeps one AnnounceApi; one built by an earlier test may point at that test's server.
        java.lang.reflect.Field api = AnnounceApiProvider.class.getDeclaredField("sInstance");
        api.setAccessible(true);
        api.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = 23;
        UserStore.setUser(app, user);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup().visible();
        home.get().findViewById(R.id.tv_home).performClick();
        TextView count = home.get().findViewById(R.id.tv_bell);
        for (int i = 0; i < 100 && !count.isShown(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the seeds' one unread message
        assertTrue(count.isShown());
        assertEquals("1", count.getText().toString());

        home.get().findViewById(R.id.tv_mine).performClick();
        View dot = home.get().findViewById(R.id.notification_notify);
        // the tab asks more than once as it shows; all answers land before the bell's tap
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(dot.isShown());
        home.get().findViewById(R.id.menu_notification).performClick();
        // the tap's PUT, sent in the background, reaches the server
        okhttp3.Request notify = new okhttp3.Request.Builder().url(SBClient.BASE_API_URL + "lune/user_notify").build();
        for (int i = 0; i < 100 && new okhttp3.OkHttpClient().newCall(notify).execute().body().string().contains("true"); i++) {
            Thread.sleep(10);
        }
        // back from the message centre, the mine page asks again: the tap has cleared the dot on the server
        home.pause().resume();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, dot.getVisibility());

        // the message's column blocked in the message settings, the bell no longer counts it; let through, it counts again
        // (home's resume turns to the desk tab, so the home tab is tapped after it)
        okhttp3.Request.Builder block = new okhttp3.Request.Builder().url(SBClient.BASE_API_URL + "notification/column_settings/system/block");
        new okhttp3.OkHttpClient().newCall(block.post(okhttp3.RequestBody.create(new byte[0])).build()).execute().close();
        home.pause().resume();
        home.get().findViewById(R.id.tv_home).performClick();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        boolean blockedShown = count.isShown();
        new okhttp3.OkHttpClient().newCall(block.delete().build()).execute().close();
        home.pause().resume();
        home.get().findViewById(R.id.tv_home).performClick();
        for (int i = 0; i < 100 && !count.isShown(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(blockedShown);
        assertTrue(count.isShown());
    }
}
