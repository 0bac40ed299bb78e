/*
 * Drives the home tag presenter against a local API server. A class-level setup starts the server
 * and hands its url to both the system property and SBClient, so the reading model's requests
 * reach it. RecordingView logs view callbacks in order and keeps the tags, tab and message it is
 * given. The first test attaches the view, creates and starts the presenter, and polls the main
 * looper until tags arrive. It then checks the callback order and the tag contents, and sends a
 * TabSwitchEvent. The second test checks that saving and restoring state reach the view in that
 * order.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.common.readingmodel.api.HomeDisplayTag;
import com.solvilix.news.home.reading.model.ReadingModelImpl;
import com.solvilix.tools.mvp.MvpManager;
import com.solvilix.tools.mvp.view.IMvpView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.home.banner.HomeDisplayView;
import events.TabSwitchEvent;
import server.ApiServer;

/**
 * Home tab 0, the reading-tab pager: its presenter loads the home tags (GET reading/tags) through
 * the reading model, hands them to the view, and later switches to a tag named in a TabSwitchEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTagPresenterTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server starts once for the whole class, before any presenter or model is built.
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /** Records what the presenter shows. */
    static class RecordingView implements HomeDisplayView {
        /**
         * calls records callbacks as short labels in arrival order; showTab and showMessage store
         * their last argument instead, with shownTab starting at -1 so an unset tab is not
         * mistaken for tab 0.
         */
        final List<String> calls = new ArrayList<>();
        List<HomeDisplayTag> tags;
        int shownTab = -1;
        String message;

        @Override public void showLoading() { calls.add("loading"); }
        @Override public void hideLoading() { calls.add("hide"); }
        @Override public void showFailure() { calls.add("failure"); }
        @Override public void showToast(String message) { calls.add("toast " + message); }
        @Override public void showTab(int uiPageType) { shownTab = uiPageType; }
        @Override public void initState(Bundle savedInstanceState) { calls.add("restore"); }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { }
        @Override public void showMessage(String message) { this.message = message; }
        @Override public void showDisplayTags(List<HomeDisplayTag> tags) { this.tags = tags; calls.add("tags"); }
        @Override public void handleIntent(Intent intent) { }
        @Override public void saveState(Bundle outState) { calls.add("save"); }
        @Override public void setEventListener(TagEventListener listener) { }
        @Override public void addInnerView(IMvpView innerView) { }
        @Override public <T extends IMvpView> T getInnerView(Class<T> clazz) { return null; }
    }

    @Test
    public void tagsLoadIntoTheViewAndATabSwitchShowsTheNamedTag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecordingView view = new RecordingView();
        HomeTagPresenter presenter = new HomeTagPresenter();
        presenter.setModel(new ReadingModelImpl(app));
        presenter.attachView(view);
        presenter.initManager(new MvpManager(null));
        presenter.create();

        presenter.start(app);
        // The request completes asynchronously, so up to 500 rounds of a 10 ms sleep plus a looper
        // idle wait about 5 seconds for showDisplayTags; if the tags never arrive, view.tags stays
        // null and the size assertion fails.
        for (int i = 0; i < 500 && view.tags == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("loading", view.calls.get(0));
        assertEquals(5, view.tags.size());
        assertEquals("推荐", view.tags.get(0).name);
        assertEquals(2, view.tags.get(1).tagType);
        // hide is logged before tags, so loading ends before the tags are handed to the view.
        assertTrue(view.calls.indexOf("hide") < view.calls.indexOf("tags"));

        // The event carries a tag name and a message; the presenter shows page type 2, the same
        // tagType asserted for the second tag, and passes the second argument to showMessage.
        presenter.onEventMainThread(new TabSwitchEvent("哈利波特", "去看看"));
        assertEquals(2, view.shownTab);
        assertEquals("去看看", view.message);
        presenter.detach();
    }

    @Test
    public void savedStateGoesToTheViewsSaveAndRestoredStateToItsInit() {
        RecordingView view = new RecordingView();
        HomeTagPresenter presenter = new HomeTagPresenter();
        presenter.attachView(view);
        presenter.initManager(new MvpManager(null));
        presenter.create();

        // No model is set in this test, since only the save and restore paths are exercised; the
        // recorded list must hold exactly save then restore.
        presenter.onSaveState(new Bundle());
        presenter.onCreateState(new Bundle());
        assertEquals(List.of("save", "restore"), view.calls);
        presenter.detach();
    }
}
