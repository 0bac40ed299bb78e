/*
 * Each test asks the registered CheckinLauncher to start one screen from a blank host activity,
 * then rebuilds the started intent as a real Robolectric activity and reads its views. A local API
 * server is started once for the class. Its URL goes into a system property and into SBClient's
 * base URL before any screen is built, so the screens' requests reach it. The screens fill in
 * asynchronously, so the helpers keep idling the main looper until text or list rows appear. One
 * test also reads back from the server what the check-in request sent.
 */
package com.solvilix.biz.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.base.http.SBClient;
import com.solvilix.router.Router;
import com.solvilix.router.checkin.CheckinLauncher;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ApiServer;

/**
 * The check-in launcher the check-in initializer registers opens each check-in screen, which shows
 * what the server has: today's check-in (checking the user in first), the calendar, the make-up
 * tasks, a day's check-ins, one check-in, and how check-in works.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinLauncherImplTest {

    /**
     * Base URL of the test server, shared by all tests. The check-in test uses it to fetch what
     * was posted.
     */
    private static String url;

    /**
     * Runs once before any test. The server and base URL must be in place before the first
     * activity is created, or the screens would request elsewhere.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Builds a host activity and lets the lambda call one launcher method with it. It then takes
     * the next started intent and creates the activity class it names, passing that intent. If
     * nothing was started, the intent is null and this throws. If the named class is not an
     * Activity, asSubclass throws.
     */
    private static Activity open(BiConsumer<CheckinLauncher, Activity> start) throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(Router.getLauncher(CheckinLauncher.class), page);
        Intent intent = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /**
     * Polls up to 300 times. Each pass idles the main looper and sleeps 10 ms, so it waits about 3
     * s of real time at least. It returns the text even if it is still empty, so the caller's
     * assertEquals reports the mismatch.
     */
    private static String await(Supplier<CharSequence> text) throws InterruptedException {
        for (int i = 0; i < 300 && text.get().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return text.get().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns each row's text followed by a newline, so two rows A and B give "A\nB\n". Every
     * child of the list is cast to TextView.
     */
    private static String rows(Activity screen) throws InterruptedException {
        ViewGroup list = screen.findViewById(R.id.biz_checkin_list);
        // Maps "no children" to an empty string so await can wait on the list. It waits only until
        // the first row appears, not until all rows are present.
        await(() -> list.getChildCount() == 0 ? "" : "x");
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i)).getText()).append('\n');
        }
        return rows.toString();
    }

    @Test
    public void checkinChecksTheUserInAndShowsTheDay() throws Exception {
        Activity screen = open(CheckinLauncher::startCheckinActivity);
        assertEquals("第13天", await(() -> ((TextView) screen.findViewById(R.id.biz_checkin_tv_days_index)).getText()));
        assertEquals("2026-12-17", text(screen, R.id.biz_checkin_tv_date));
        assertEquals("已连续打卡5天", text(screen, R.id.biz_checkin_tv_continuous));
        // A plain GET to the check-in path is compared with the JSON body the screen is expected
        // to have posted when checking in.
        String sent = new OkHttpClient().newCall(new Request.Builder().url(url + "uc/checkin").build()).execute().body().string();
        assertEquals("{\"app_type\":\"NEWS\"}", sent);
    }

    @Test
    public void calendarListsTheCheckedInDaysInOrder() throws Exception {
        Activity screen = open(CheckinLauncher::startCheckinCalendarActivity);
        // Rows put two spaces between the date and the day label and must come in date order.
        assertEquals("2026-12-15  第10天\n2026-12-16  第11天\n", rows(screen));
        assertEquals("累计打卡12天", text(screen, R.id.biz_checkin_tv_date));
    }

    @Test
    public void makeUpListShowsWhatIsLeft() throws Exception {
        Activity screen = open(CheckinLauncher::startCheckinMakeUpListActivity);
        assertEquals("阅读一篇文章  已完成\n复习单词  还差20个单词\n", rows(screen));
        assertEquals("完成以下任务即可补卡", text(screen, R.id.biz_checkin_tv_date));
    }

    @Test
    public void listShowsWhoCheckedInThatDay() throws Exception {
        Activity screen = open((launcher, page) -> launcher.startCheckinListActivity(page, "2026-12-17", "b1", "book"));
        assertEquals("晨读的Lily\nTom在背单词\n", rows(screen));
        assertEquals("2026-12-17", text(screen, R.id.biz_checkin_tv_date));
    }

    @Test
    public void detailShowsOneCheckinOrTellsItFailed() throws Exception {
        Activity screen = open((launcher, page) -> launcher.startCheckinDetailActivity(page, 9012));
        assertEquals("第12天", await(() -> ((TextView) screen.findViewById(R.id.biz_checkin_tv_days_index)).getText()));
        assertEquals("2026-12-17", text(screen, R.id.biz_checkin_tv_date));

        // The second screen is not kept; the failed load for id 404 is seen only through the
        // toast.
        open((launcher, page) -> launcher.startCheckinDetailActivity(page, 404));
        // The latest toast can be null, which is mapped to an empty string so await keeps polling
        // until the toast appears.
        assertEquals("加载失败，请稍后重试", await(() -> ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void describeTellsHowCheckinWorks() throws Exception {
        Activity screen = open(CheckinLauncher::startDescribeCheckinActivity);
        // The description text is read as the second child of the content view's root, so this
        // depends on the layout's child order.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("每天完成当日的学习任务即可打卡，打卡天数会计入日历。漏打卡的日子可以完成补卡任务补回。",
                ((TextView) root.getChildAt(1)).getText().toString());
    }
}
