package com.solvilix.news.home.thiz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.solvilix.base.http.SBClient;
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

import server.ApiServer;

/** The home tab's toolbar: the search bar is laid out in the toolbar's row and a tap opens the search. */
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
}
