/*
 * Robolectric tests of read mode against a local API server. InputUrlActivity turns typed text
 * into an address, and ReadWrapperActivity shows that address in a normal WebView, with a second
 * WebView for the read-mode copy. pageSays imitates the page scripts by passing a
 * solvilix.native.app command URL to a page's client. The reading-time callback is called by
 * reflection on the JavaScript bridge, and get reads back over HTTP what the app sent to the
 * server. Before each test, RxJava IO work is made immediate and AppHolder is initialised; the
 * hooks are reset afterwards.
 */
package com.solvilix.news.pioneer.readmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.pioneer.main.InputUrlActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/** Reading a web page in read mode: typing its address, the readable page's read-mode copy, its reading time and finish. */
@RunWith(RobolectricTestRunner.class)
public class ReadWrapperActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Before
    public void setUp() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    /**
     * Sends a plain GET to the local server with a new OkHttpClient and returns the body as text.
     */
    private static String get(String path) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(SBClient.BASE_API_URL + path).build())
                .execute().body().string();
    }

    /**
     * Hands a command URL to the WebView's client as if the page had navigated to it. It then
     * drains the main looper so that any posted work runs before the checks.
     */
    private static void pageSays(WebView webView, String command) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, command);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTypedAddressOpensInReadModeAndItsReadingCounts() throws Exception {
        // The address is typed without a scheme; it opens in the reader and goes into the history.
        ActivityController<InputUrlActivity> input = Robolectric.buildActivity(InputUrlActivity.class,
                InputUrlActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        EditText field = input.get().findViewById(R.id.id_et_url);
        field.setText("stories.example/rivers");
        // IME_ACTION_SEARCH is the keyboard action this test uses to submit the field.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent opened = shadowOf(input.get()).getNextStartedActivity();
        assertEquals(ReadWrapperActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://stories.example/rivers", opened.getStringExtra("intent_key_url"));
        assertTrue(input.get().isFinishing());
        // The first input screen is destroyed before a second one is opened. The second shows
        // exactly one history entry, the address just typed.
        input.destroy();
        InputUrlActivity again = Robolectric.buildActivity(InputUrlActivity.class,
                InputUrlActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        androidx.recyclerview.widget.RecyclerView history = again.findViewById(R.id.id_recycler_view);
        assertEquals(1, history.getAdapter().getItemCount());

        ActivityController<ReadWrapperActivity> controller = Robolectric.buildActivity(ReadWrapperActivity.class, opened).setup();
        ReadWrapperActivity activity = controller.get();
        WebView normal = activity.findViewById(R.id.id_web_view_normal);
        WebView readMode = activity.findViewById(R.id.id_web_view_read_mode);
        View entry = activity.findViewById(R.id.id_tv_read_mode);
        // The normal WebView loads the intent's address during setup. The read-mode entry stays
        // hidden until a page is reported readable.
        assertEquals("http://stories.example/rivers", shadowOf(normal).getLastLoadedUrl());
        assertEquals(View.GONE, entry.getVisibility());

        // The readability script finds the page readable: its read-mode copy is fetched, the entry shows.
        pageSays(normal, "solvilix.native.app://read/pioneer/readerable");
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The read-mode copy loads from a server address, here the one for article u501 that the
        // local server assigns to this page. After it opens, the entry hides.
        assertEquals("https://news.example/ugc/u501/read", shadowOf(readMode).getLastLoadedUrl());
        assertEquals(View.GONE, entry.getVisibility());

        // The read-mode page reports the reading time; pausing the screen sends it.
        Object bridge = shadowOf(readMode).getJavascriptInterface("jsobject");
        Method usedTime = bridge.getClass().getDeclaredMethod("onUsedTimeCallback", int.class);
        usedTime.setAccessible(true);
        // The private bridge method reports a time of 95. Pausing the screen sends it, so the
        // server's read_time record for u501 must then contain 95.
        usedTime.invoke(bridge, 95);
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(get("news/ugc/articles/u501/read_time").contains("95"));
        controller.resume();

        // Read to the end: finished, and the day is checked in.
        pageSays(readMode, "solvilix.native.app://read/pioneer/finishRead");
        // Finishing the read checks the day in, so the server's check-in record must mention NEWS.
        assertTrue(get("uc/checkin").contains("NEWS"));

        // Back leaves read mode first, then the screen.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, entry.getVisibility());
    }

    @Test
    public void anotherPageDropsTheReadModeCopyOfTheLastOne() {
        ReadWrapperActivity activity = Robolectric.buildActivity(ReadWrapperActivity.class,
                ReadWrapperActivity.newIntent(RuntimeEnvironment.getApplication(), "http://stories.example/rivers")).setup().get();
        WebView normal = activity.findViewById(R.id.id_web_view_normal);
        View entry = activity.findViewById(R.id.id_tv_read_mode);
        WebViewClient client = shadowOf(normal).getWebViewClient();
        // onPageStarted is called for the same address before the readable report, so the report
        // belongs to that page.
        client.onPageStarted(normal, "http://stories.example/rivers", null);
        pageSays(normal, "solvilix.native.app://read/pioneer/readerable");
        // The page's own finish keeps its read-mode copy.
        client.onPageFinished(normal, "http://stories.example/rivers");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, entry.getVisibility());

        // A link to another page: the copy of the last one is no longer offered.
        client.onPageStarted(normal, "http://stories.example/index", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, entry.getVisibility());
    }

    @Test
    public void aBlankAddressIsNotOpened() {
        InputUrlActivity activity = Robolectric.buildActivity(InputUrlActivity.class,
                InputUrlActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        EditText field = activity.findViewById(R.id.id_et_url);
        // With only whitespace in the field, nothing is started and the input screen stays open.
        field.setText("   ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anUnreadablePageOffersNoReadMode() {
        ReadWrapperActivity activity = Robolectric.buildActivity(ReadWrapperActivity.class,
                ReadWrapperActivity.newIntent(RuntimeEnvironment.getApplication(), "http://stories.example/index")).setup().get();
        WebView normal = activity.findViewById(R.id.id_web_view_normal);
        pageSays(normal, "solvilix.native.app://read/pioneer/unreaderable");
        assertEquals(View.GONE, activity.findViewById(R.id.id_tv_read_mode).getVisibility());
        // The normal page still has its address loaded, even though read mode is not offered.
        assertNotNull(shadowOf(normal).getLastLoadedUrl());
    }
}
