/*
 * Opens HomeActivity as a signed-in user under Robolectric against a local API server and checks
 * its start-up behaviour. It covers the HomeCreate event, the tab chosen by the intent extra, tab
 * clicks, the mine page's privacy entry, and the book desk deep link. Every controller built
 * through open is kept in a list, so @After can pause, stop and destroy each one, idle the main
 * looper and clear the user. The deep-link test routes a link through DeepLinkHandler from a
 * throwaway activity and feeds the intent it starts into a new home.
 */
package com.solvilix.news.home.thiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;
import com.solvilix.news.R;
import com.solvilix.news.reading.desk.DeskActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import app.event.EventBus;
import app.event.HomeCreate;
import link.router.DeepLinkHandler;
import server.ApiServer;

/**
 * The home shell: it announces itself on the app's event bus, opens the tab its intent names, and
 * a tap on a bottom tab moves the pages to that tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /** The home screens a test opened; they are closed when it ends, so their pages don't live on into the next test. */
    private final List<ActivityController<HomeActivity>> homes = new ArrayList<>();

    @After
    public void signOut() {
        // Destroying each home here stops its pages from reacting in later tests. The list is per
        // instance, and JUnit makes a new instance for each test method.
        for (ActivityController<HomeActivity> home : homes) {
            home.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        UserStore.setUser(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void opensNamedTabAndSwitchesOnTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = 13;
        user.avatar = "https://static.example/static/img/icon_head.png";
        UserStore.setUser(app, user);
        final List<HomeCreate> created = new ArrayList<>();
        // Collects each HomeCreate event posted while home starts, so the count below shows how
        // many times it was announced.
        EventBus.INSTANCE.register(HomeCreate.class, created::add);

        Intent intent = new Intent(app, HomeActivity.class).putExtra("key_selected_tab_name", "desk");
        // The pages join the event bus once each (a second join is reported on stderr).
        PrintStream systemErr = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // stderr is swapped for an autoflushing buffer only during the activity start and idling.
        // The finally block restores it even if start-up throws.
        System.setErr(new PrintStream(err, true));
        HomeActivity activity;
        try {
            activity = open(Robolectric.buildActivity(HomeActivity.class, intent).setup()).get();
            // A fixed 50 passes of 10 ms rather than a condition, so posted start tasks get time
            // to run before the counts are checked.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            System.setErr(systemErr);
        }
        // The captured text is the failure message, so a reported second registration appears in
        // the test report.
        assertFalse(err.toString(), err.toString().contains("EventBusException"));
        assertEquals(1, created.size());
        ViewPager pager = activity.findViewById(R.id.container_home);
        assertNotNull(pager);
        // The "desk" tab name is expected to select item 1; the iv_academy click should then move
        // the pager to item 2.
        assertEquals(1, pager.getCurrentItem());

        activity.findViewById(R.id.iv_academy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
    }

    /**
     * Depth-first search: it checks the view itself, then each child in order, and returns the
     * first TextView whose text matches the given string exactly, or null.
     */
    private static android.widget.TextView findText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return (android.widget.TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void mineTabPrivacyEntryOpensPrivacySettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = 14;
        user.avatar = "https://static.example/static/img/icon_head.png";
        user.nickname = "reader14";
        UserStore.setUser(app, user);
        Intent intent = new Intent(app, HomeActivity.class).putExtra("key_selected_tab_name", "mine");
        HomeActivity activity = open(Robolectric.buildActivity(HomeActivity.class, intent).setup()).get();
        // Every resume (HomePresenterImpl.onResume) moves the pager back to the desk tab, after the
        // intent's tab was chosen in onCreate, so the mine tab is opened with its bottom-bar tab.
        activity.findViewById(R.id.iv_mine).performClick();
        android.widget.TextView privacy = null;
        // Polls up to 300 passes of 10 ms, searching the whole window, because the mine page fills
        // in after its data arrives.
        for (int i = 0; i < 300 && privacy == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            privacy = findText(activity.getWindow().getDecorView(), "隐私设置");
        }
        assertNotNull(privacy);
        assertNotNull(findText(activity.getWindow().getDecorView(), "reader14"));
        ((android.view.View) privacy.getParent()).performClick();
        // Starts are recorded on the application's shadow here. Earlier starts are drained until
        // the privacy screen's start is found; next ends null if it never appears.
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().endsWith("PrivacySettingsActivity")) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
    }

    @Test
    public void bookDeskLinkOpensTheDeskScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = 15;
        UserStore.setUser(app, user);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The handler starts its target from page, and that recorded intent is what builds the
        // home below.
        new DeepLinkHandler(false).handleUrl(page, "solvilix.native.app://news/book_desk/all");
        open(Robolectric.buildActivity(HomeActivity.class, shadowOf(page).getNextStartedActivity()).setup());
        boolean deskOpened = false;
        // The home runs its start tasks one per idle of the main thread.
        for (int i = 0; i < 100 && !deskOpened; i++) {
            Thread.sleep(10);
            // An empty runnable is posted each pass so every idle call has queued work. The
            // started intents are drained after each idle, and the loop ends once a DeskActivity
            // start is seen or after 100 passes.
            new Handler(Looper.getMainLooper()).post(() -> { });
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                deskOpened |= DeskActivity.class.getName().equals(next.getComponent().getClassName());
            }
        }
        assertTrue(deskOpened);
    }

    /**
     * Registers the controller for teardown and hands it back unchanged, so it can wrap a build
     * call inline.
     */
    private ActivityController<HomeActivity> open(ActivityController<HomeActivity> home) {
        homes.add(home);
        return home;
    }
}
