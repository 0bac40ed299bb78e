/*
 * Drives the real HomeActivity under Robolectric against the local API server. openDesk signs a
 * user in, starts the activity on the desk tab, then switches to the home tab and back so the desk
 * is entered again. Each test then polls until the views it needs exist or hold data. Every wait
 * mixes a short real sleep, which lets replies arrive off the main thread, with idling the main
 * looper, which runs their callbacks. Several tests follow the intents that clicks start. Two of
 * them also ask the server directly through get, to see the page or the read place it holds.
 */
package com.solvilix.news.home.evvedor.wrapper.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;
import com.solvilix.news.R;
import com.solvilix.news.home.thiz.activity.HomeActivity;
import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * The desk tab of the home screen: its wrapper shows the plan, book, news and subscription pages
 * with the weekly report card (reader/weekly_report_config); the plan page lists the desk plans
 * and the book page lists the books on the shelf (reading/user/books); the news page holds the
 * favorite, finished and viewed article lists.
 */
@RunWith(RobolectricTestRunner.class)
public class EvveDorViewImplTest {

    /**
     * Setting both the system property and SBClient.BASE_API_URL means the app's client and the
     * test's own get calls name the same server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @After
    public void signOut() {
        // Clearing the stored user after each test means every test starts from the user its own
        // openDesk sets.
        UserStore.setUser(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * The user is stored before the activity is built, so the activity starts signed in. The
     * method returns as soon as the desk tab is clicked, and its data may still be loading, so
     * every caller polls afterwards.
     */
    private static HomeActivity openDesk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = 24;
        user.avatar = "https://static.example/static/img/icon_head.png";
        UserStore.setUser(app, user);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("key_selected_tab_name", "desk")).setup().visible().get();
        // Waits up to 300 rounds of at least 10 ms for the desk pager to be inflated. It ends
        // early once the pager exists and does not fail if it never appears.
        for (int i = 0; i < 300 && activity.findViewById(R.id.vp_desk_wrapper) == null; i++) {
            idle(1);
        }
        // The desk loads when its tab is entered (HomePresenterImpl's page listener).
        activity.findViewById(R.id.iv_home).performClick();
        // One idle round between the two clicks lets the switch to the home tab run, so the
        // following desk click enters the tab afresh.
        idle(1);
        activity.findViewById(R.id.iv_desk).performClick();
        return activity;
    }

    /**
     * Each round sleeps 10 ms of real time for background work, then runs everything queued on the
     * main looper, so idle(20) waits at least 200 ms.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void deskWrapperShowsItsPagesAndTheWeeklyReport() throws Exception {
        HomeActivity activity = openDesk();
        ViewPager pager = null;
        TextView report = null;
        // Polls until the pager exists and the report text is non-empty, because the report view
        // can exist before its text is filled.
        for (int i = 0; i < 300 && (pager == null || report == null || report.getText().length() == 0); i++) {
            idle(1);
            pager = activity.findViewById(R.id.vp_desk_wrapper);
            report = activity.findViewById(R.id.tv_report);
        }
        assertNotNull(pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("本周阅读 3 篇", report.getText().toString());
    }

    @Test
    public void planAndBookPagesListTheirItems() throws Exception {
        HomeActivity activity = openDesk();
        RecyclerView plans = planList(activity);
        assertNotNull(plans);
        // The latest toast's text goes into the failure message, so a failed load shows what the
        // app displayed.
        assertTrue("toast " + ShadowToast.getTextOfLatestToast(), plans.getAdapter().getItemCount() > 0);

        ViewPager pager = activity.findViewById(R.id.vp_desk_wrapper);
        // Index 1 is the book page. Passing false switches without smooth scrolling, so no
        // animation has to run before that page is created.
        pager.setCurrentItem(1, false);
        RecyclerView books = null;
        for (int i = 0; i < 300 && (books == null || books.getAdapter() == null || books.getAdapter().getItemCount() == 0); i++) {
            idle(1);
            // rv_desk_content is looked up again each round because the book page's view may not
            // exist until the pager builds that page. getView unwraps the inner RecyclerView.
            View desk = activity.findViewById(R.id.rv_desk_content);
            books = desk == null ? null : ((LoadingRecyclerView) desk).getView();
        }
        assertNotNull(books);
        assertTrue(books.getAdapter().getItemCount() > 0);
    }

    /** Scrolled down, the plan page shows the recommended plans (readstudyplan/recommend_plans) with their levels. */
    @Test
    public void planPageScrollsDownToTheRecommendedPlans() throws Exception {
        HomeActivity activity = openDesk();
        RecyclerView recommended = recommendedPlans(activity);
        // Child 0 is the first laid-out recommended card, so this checks the first plan's level
        // text.
        TextView level = recommended.getChildAt(0).findViewById(R.id.tv_plan_level);
        assertEquals("B1（CET-4）", level.getText().toString());
    }

    /** The recommended plans' header names them, and its 查看全部 has a width and opens the plans' page. */
    @Test
    public void recommendedPlansHeaderOpensAllPlans() throws Exception {
        HomeActivity activity = openDesk();
        // The header is taken to be the recommended list's direct parent, so tv_recommend_title
        // and tv_all must share that parent with rv_plan_recommend.
        View header = (View) recommendedPlans(activity).getParent();
        assertEquals("推荐计划", ((TextView) header.findViewById(R.id.tv_recommend_title)).getText().toString());
        TextView all = header.findViewById(R.id.tv_all);
        // A zero width would mean the link is laid out but cannot be seen or tapped, so the width
        // is checked before the click.
        assertTrue("查看全部 has a width", all.getWidth() > 0);
        all.performClick();
        // getNextStartedActivity takes the intent the click started off Robolectric's queue. Its
        // url extra is the page that would be opened.
        assertEquals("https://sa.reader.example/t/qn", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    /** A recommended plan's card opens its page on the server, which tells that plan. */
    @Test
    public void recommendedPlanCardOpensItsPage() throws Exception {
        HomeActivity activity = openDesk();
        recommendedPlans(activity).getChildAt(0).performClick();
        String url = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
        // The url must sit on the test server so that the remainder after BASE_API_URL can be
        // requested as a path. For example, BASE_API_URL + "x" leaves the path "x".
        assertTrue(url, url.startsWith(SBClient.BASE_API_URL));
        // get returns null for any status but 200, so a missing page fails here with a
        // NullPointerException instead of a false contains.
        assertTrue(get(url.substring(SBClient.BASE_API_URL.length())).contains("<h1>四周读完《夏洛的网》</h1>"));
    }

    /**
     * Scrolls the plan list down 200 px at a time, idling 5 rounds (at least 50 ms) after each
     * scroll, until rv_plan_recommend exists and has children. After 30 tries, 6000 px in all, it
     * returns whatever it found, which may be null or empty.
     */
    private static RecyclerView recommendedPlans(HomeActivity activity) throws InterruptedException {
        RecyclerView plans = planList(activity);
        RecyclerView recommended = null;
        for (int i = 0; i < 30 && (recommended == null || recommended.getChildCount() == 0); i++) {
            plans.scrollBy(0, 200);
            idle(5);
            recommended = activity.findViewById(R.id.rv_plan_recommend);
        }
        return recommended;
    }

    /** A desk plan's delete tip tells the days left that its card shows (left_days of readstudyplan/user_desk_plans). */
    @Test
    public void planDeleteTipTellsTheDaysLeft() throws Exception {
        HomeActivity activity = openDesk();
        planList(activity);
        // planList returns once the adapter has any item, which does not mean a card with a delete
        // icon is attached yet, so this waits for the icon itself.
        for (int i = 0; i < 300 && activity.findViewById(R.id.iv_plan_delete) == null; i++) {
            idle(1);
        }
        activity.findViewById(R.id.iv_plan_delete).performClick();
        // The latest dialog is the one the delete click just showed, and tv_text holds its
        // message.
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_text);
        assertEquals("计划还剩 10 天，删除后进度不保留，确定删除吗？", tip.getText().toString());
    }

    private static RecyclerView planList(HomeActivity activity) throws InterruptedException {
        RecyclerView plans = null;
        // A round counts as not ready while rv_plan is missing, is not a LoadingRecyclerView, has
        // no adapter or has no items. After 300 rounds the method returns null or a list that may
        // still be empty.
        for (int i = 0; i < 300 && (plans == null || plans.getAdapter() == null || plans.getAdapter().getItemCount() == 0); i++) {
            idle(1);
            View plan = activity.findViewById(R.id.rv_plan);
            plans = plan instanceof LoadingRecyclerView ? ((LoadingRecyclerView) plan).getView() : null;
        }
        return plans;
    }

    @Test
    public void newsPageShowsTheFavoriteFinishedAndViewedLists() throws Exception {
        HomeActivity activity = openDesk();
        ViewPager pager = null;
        // The outer pager is awaited first because setCurrentItem needs it. If it never appears,
        // the next line fails with a NullPointerException.
        for (int i = 0; i < 300 && pager == null; i++) {
            idle(1);
            pager = activity.findViewById(R.id.vp_desk_wrapper);
        }
        // Index 2 is the news page. Its inner pager, id_view_pager, only exists once that page is
        // built, so it is awaited separately.
        pager.setCurrentItem(2, false);
        ViewPager news = null;
        for (int i = 0; i < 300 && (news == null || news.getAdapter() == null); i++) {
            idle(1);
            news = activity.findViewById(R.id.id_view_pager);
        }
        assertNotNull(news);
        assertEquals(3, news.getAdapter().getCount());
    }

    /**
     * A shelf book opens its reader on the chapter and paragraph the desk holds (bk1-c1, p3): the text is laid
     * out and the loading spinner leaves; back closes the menu layer, then the reader, and the home screen
     * sends the read place, which the server then holds.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void shelfBookOpensItsChapterAndBackSavesThePlace() throws Exception {
        HomeActivity activity = openDesk();
        ViewPager pager = null;
        for (int i = 0; i < 300 && pager == null; i++) {
            idle(1);
            pager = activity.findViewById(R.id.vp_desk_wrapper);
        }
        // Index 1 is the book page, as in planAndBookPagesListTheirItems.
        pager.setCurrentItem(1, false);
        RecyclerView books = null;
        for (int i = 0; i < 300 && (books == null || books.getAdapter() == null || books.getAdapter().getItemCount() == 0); i++) {
            idle(1);
            View desk = activity.findViewById(R.id.rv_desk_content);
            books = desk == null ? null : ((LoadingRecyclerView) desk).getView();
        }
        // Extra idling after the items arrive lets the rows lay out, so getChildAt(0) is an
        // attached row.
        idle(20);
        books.getChildAt(0).performClick();
        idle(20);
        // Robolectric records a started intent on the context that started it. The click may start
        // the reader from the activity or from the application, so both queues are checked.
        Intent open = shadowOf(activity).getNextStartedActivity();
        if (open == null) {
            open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(open);
        assertEquals("bk1-c1", open.getStringExtra("extra_article_id"));

        // The reader is built from the intent's own component name, so the test follows whichever
        // activity the app chose. This cast is the unchecked operation the method's annotation
        // covers.
        ActivityController<Activity> reader = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(open.getComponent().getClassName()), open).setup().visible();
        TexasView text = null;
        // Allows up to 500 rounds, more than the other waits, for the reader's TexasView to exist
        // and hold a document.
        for (int i = 0; i < 500 && (text == null || text.getDocument() == null); i++) {
            idle(1);
            text = reader.get().findViewById(com.solvilix.biz.reading.R.id.texas_view);
        }
        assertNotNull("the chapter was laid out", text.getDocument());
        idle(30);
        // spinnerShown walks the whole decor view, so any visible ProgressBar in the window fails
        // this check.
        assertFalse("the loading spinner left", spinnerShown(reader.get().getWindow().getDecorView()));

        // The first press is expected to be taken by the open menu layer, so only the second
        // should finish the reader; isFinishing confirms that order.
        reader.get().onBackPressed();
        reader.get().onBackPressed();
        assertTrue(reader.get().isFinishing());
        // Pause, stop and destroy run the reader's teardown callbacks. The read place is then
        // expected to reach the server asynchronously, hence the polling below.
        reader.pause().stop().destroy();
        String held = null;
        for (int i = 0; i < 300 && held == null; i++) {
            idle(1);
            // get returns null until the server answers 200 for this book's place, so the loop
            // stops on the first stored position.
            held = get("reading/books/bk1/curr_read_position");
        }
        assertNotNull("the read place reached the server", held);
        // The body is matched as a substring, so the order and presence of other JSON fields do
        // not matter. The full body is the failure message.
        assertTrue(held, held.contains("\"article_id\":\"bk1-c1\""));
    }

    /** Entering the desk asks for a study reminder: a tapped time comes to the centre and 开启提醒 carries it as t=. */
    @Test
    public void reminderDialogSendsThePickedTime() throws Exception {
        HomeActivity activity = openDesk();
        android.app.Dialog dialog = null;
        // Other dialogs may be showing, so the reminder dialog is picked by having rv_picker. If
        // several match, the last one checked wins.
        for (int i = 0; i < 300 && dialog == null; i++) {
            idle(1);
            for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (shown.isShowing() && shown.findViewById(R.id.rv_picker) != null) dialog = shown;
            }
        }
        idle(10);
        RecyclerView picker = dialog.findViewById(R.id.rv_picker);
        // A picker with no height lays out no rows to tap, so both its height and its child count
        // are checked.
        assertTrue("the picker shows its times", picker.getHeight() > 0 && picker.getChildCount() > 0);
        TextView row = (TextView) picker.getChildAt(0);
        String time = row.getText().toString();
        // Tapping the first visible row picks its time. The row's text was kept just before, so
        // the sent url can be compared with it.
        row.performClick();
        idle(10);
        dialog.findViewById(R.id.tv_open_remind).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The url must end with &t= followed by the row's text exactly as displayed.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("&t=" + time));
    }

    /**
     * Depth-first walk of the view tree that returns true at the first ProgressBar whose isShown
     * holds, meaning it and all its ancestors are visible. A ProgressBar is not a ViewGroup, so
     * nothing below one is searched.
     */
    private static boolean spinnerShown(View view) {
        if (view instanceof ProgressBar) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (spinnerShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Blocking request on the calling thread with a fresh OkHttpClient. Any status other than 200
     * yields null, which the polling loops treat as not there yet.
     */
    private static String get(String path) throws Exception {
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(
                new okhttp3.Request.Builder().url(SBClient.BASE_API_URL + path).build()).execute();
        return response.code() == 200 ? response.body().string() : null;
    }
}
