/*
 * Wires a real desk presenter and model to a recording view against the local API server. RxJava's
 * IO scheduler is replaced by the immediate one, so requests finish inside the test. After
 * start-up the test expects the paged loader, three tabs with counts 1, 1 and 0, and two viewed
 * books ending with bk2. Asking for a plan on bk1 through the view's listener must end in
 * showDeskCount with 3. Hooks are reset and the server's targets are restored after each test.
 */
package app.desk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.common.readingmodel.api.DeskBooksRes;
import com.solvilix.news.home.evvedor.desk.model.DeskModelImpl;
import com.solvilix.news.home.evvedor.desk.renderer.ViewBookItemRenderer;
import com.solvilix.tools.mvp.MvpManager;
import com.solvilix.tools.mvp.view.IMvpView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.mvp.view.NewsListView;
import news.desk.DeskBooksView;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import paging.PagedLoader;
import recycler.ListItem;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;
import tabs.DeskTab;

/**
 * My desk, books on the shelf: the desk presenter shows the shelf's tabs with their counts (from
 * reading/user/desk_stats) and the recently viewed books (reading/user/viewed_books); setting a
 * plan for a book posts a desk plan and marks the book in the view.
 */
@RunWith(RobolectricTestRunner.class)
public class DeskPresenterTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        // Undoes the immediate IO scheduler so other tests run with RxJava's default schedulers.
        RxJavaHooks.reset();
    }

    /** The plan set here made its book a target: the server's targets go back to their seed for the tests after this one. */
    @After
    public void restoreTargets() throws Exception {
        // Sends a DELETE to the targets endpoint with a plain client outside the app's HTTP stack,
        // and closes the response to free the connection.
        new OkHttpClient().newCall(new Request.Builder().url(SBClient.BASE_API_URL + "reading/user/targets").delete().build()).execute().close();
    }

    @Test
    public void showsTabsAndViewedBooksAndAddsAPlan() {
        // Runs IO work on the calling thread, so the later main-looper idle is enough to deliver
        // every result.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        RecordingDeskView view = new RecordingDeskView();

        DeskPresenter presenter = new DeskPresenter();
        presenter.setModel(new DeskModelImpl(app));
        presenter.attachView(view);
        // The order is attach, manager, start and then initData, so the data load comes last, once
        // the view is attached to receive it.
        presenter.initManager(new MvpManager(null));
        presenter.onStart();
        presenter.initData(app);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(view.loader);
        assertEquals(3, view.tabs.size());
        assertEquals("全部", view.tabs.get(0).getText().toString());
        assertEquals(1, view.tabs.get(0).count);
        assertEquals(1, view.tabs.get(1).count);
        assertEquals(0, view.tabs.get(2).count);
        assertEquals(2, view.viewed.size());
        assertEquals("bk2", ((ViewBookItemRenderer.RendererData) view.viewed.get(1)).getModel().record.book.bookId);

        // the view's "set plan" button goes to the presenter through its listener
        view.listener.showDialog(3, "bk1");
        shadowOf(Looper.getMainLooper()).idle();
        // Expects 3, the count the presenter passes to showDeskCount after the plan is posted,
        // which the view records as planAddedAt.
        assertEquals(3, view.planAddedAt);

        presenter.detach();
    }

    /**
     * Every view method is a no-op except those that capture the listener, loader, tabs, viewed
     * books and desk count for the assertions.
     */
    private static class RecordingDeskView implements DeskBooksView {
        NewsListView listener;
        PagedLoader<DeskBooksRes> loader;
        List<DeskTab> tabs = new ArrayList<>();
        List<ListItem> viewed = new ArrayList<>();
        int planAddedAt = -1;

        @Override public void setEventListener(NewsListView l) { listener = l; }
        @Override public void addInnerView(IMvpView innerView) { }
        @Override public <T extends IMvpView> T getInnerView(Class<T> clazz) { return null; }
        @Override public void showDeskBooks(PagedLoader<DeskBooksRes> l) { loader = l; }
        @Override public void showRecommendBooks(List<DeskTab> t) { tabs = t; }
        /**
         * Ignores a null list, so a call without recent books does not wipe the tabs captured from
         * showRecommendBooks.
         */
        @Override public void showRecentBooks(List<DeskTab> t) { if (t != null) tabs = t; }
        @Override public void showEmpty() { }
        @Override public void showBooks(List<ListItem> list, boolean append) { }
        /**
         * The viewed books arrive through appendBooks, which is why this method, not showBooks,
         * fills viewed.
         */
        @Override public void appendBooks(List<ListItem> list) { viewed = list; }
        @Override public boolean isLoading() { return false; }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public int getDeskLimit() { return 0; }
        @Override public void showError(int code, String msg) { }
        @Override public void showToast(String message) { }
        @Override public int getItemCount() { return 0; }
        @Override public void showDeskCount(int count) { planAddedAt = count; }
        @Override public void detach() { }
    }
}
