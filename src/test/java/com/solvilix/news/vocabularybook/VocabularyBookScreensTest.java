/*
 * Drives the vocabulary list and word detail activities under Robolectric against a local API
 * server that is started once for the class, with the app's client base URL pointed at it. Each
 * test signs in a user before building an activity, and the @After hook clears that user so no
 * test inherits another's sign-in. Screens fill from network replies, so assertions poll the view
 * tree with awaitText and idle the main looper between tries instead of reading views right after
 * setup. Tests that change shared state, such as words on the server or the registered applet
 * service, undo it in finally blocks.
 */
package com.solvilix.news.vocabularybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;
import com.solvilix.biz.reading.cview.VocabSpan;
import com.solvilix.news.R;
import com.solvilix.news.vocabularybook.worddetail.activity.VocabularyDetailActivity;
import com.solvilix.news.vocabularybook.wordlist.activity.VocabularyListActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import applet.AppletService;
import applet.UserAppletService;
import router.Router;
import server.ApiServer;

/**
 * The vocabulary book: the word list shows the words the reader added, and a word's page shows the
 * word with the text it was met in.
 */
@RunWith(RobolectricTestRunner.class)
public class VocabularyBookScreensTest {

    /**
     * Base address of the API server. It is set once in startServer and reused by every test and
     * by the direct HTTP calls in server().
     */
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        // The address returned by ApiServer.start is published both as a system property and as
        // SBClient's static base URL before any activity is built.
        url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @After
    public void signOut() {
        // UserStore holds application-wide state, so clearing the user after each test keeps one
        // test's sign-in from leaking into the next.
        UserStore.setUser(RuntimeEnvironment.getApplication(), null);
    }

    private static void signIn() {
        // Only userId is set, to 21; every other field keeps its default.
        User user = new User();
        user.userId = 21;
        UserStore.setUser(RuntimeEnvironment.getApplication(), user);
    }

    /**
     * Depth-first search that checks a view before its children, and children in index order. It
     * returns the first TextView whose text contains the substring, or null if none matches.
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

    /**
     * Polls up to 500 rounds, sleeping 10 ms and draining the main looper each round, which gives
     * a background reply about five seconds to post its result to the views. It returns null if
     * the text never shows, and the callers' assertNotNull turns that into a failure.
     */
    private static TextView awaitText(Activity activity, String text) throws InterruptedException {
        TextView found = null;
        for (int i = 0; i < 500 && found == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            found = findText(activity.getWindow().getDecorView(), text);
        }
        return found;
    }

    @Test
    public void wordListShowsTheAddedWords() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create, start and resume, but the list is filled asynchronously afterwards,
        // hence the wait.
        Activity activity = Robolectric.buildActivity(VocabularyListActivity.class,
                VocabularyListActivity.createIntent(app)).setup().get();

        assertNotNull(awaitText(activity, "transport"));
    }

    @Test
    public void wordPageShowsTheWordAndItsSource() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        // visible() attaches the window so views are laid out, which the later getLocationInWindow
        // and touch dispatch depend on.
        Activity activity = Robolectric.buildActivity(VocabularyDetailActivity.class,
                VocabularyDetailActivity.newIntent(app, "12")).setup().visible().get();

        assertNotNull(awaitText(activity, "transport"));
        assertNotNull(awaitText(activity, "Trains Return to the Valley"));

        // the example sentence's word is drawn in letters of the word colour
        Spanned example = (Spanned) awaitText(activity, "cheapest way").getText();
        // Takes the first VocabSpan in the sentence; indexing [0] throws if the sentence carries
        // none.
        VocabSpan span = example.getSpans(0, example.length(), VocabSpan.class)[0];
        // A one-element array lets the anonymous Canvas store the paint colour it was asked to
        // draw with; if drawText runs more than once, the last colour wins.
        int[] letters = new int[1];
        // The Canvas subclass overrides only drawText, so it records the colour the span has set
        // on the paint at the moment the letters are drawn.
        span.draw(new Canvas() {
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                letters[0] = paint.getColor();
            }
        }, example, example.getSpanStart(span), example.getSpanEnd(span), 0, 0, 20, 30, new Paint());
        // The recorded colour must equal color_222222 as resolved through the activity.
        assertEquals(activity.getColor(R.color.color_222222), letters[0]);

        // a finger on the add/remove icon reaches it (nothing lies over it): the word is in the book, so removal asks first
        View add = activity.findViewById(R.id.add);
        assertTrue(add.isActivated());
        int[] at = new int[2];
        add.getLocationInWindow(at);
        // The touch point is the icon's centre in window coordinates. The events go through the
        // decor view rather than performClick, so a view stacked over the icon would take the
        // touch and no dialog would appear.
        float x = at[0] + add.getWidth() / 2f, y = at[1] + add.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        // DOWN at time 0 and UP at time 10 form a 10 ms tap, far below the long-press timeout.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click's posted work before the test looks for the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Presses btn_left on the dialog; nothing after this checks its effect.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
    }

    /**
     * Sends a request straight to the test server with a new OkHttpClient and returns the body as
     * a string. try-with-resources closes the response even if reading fails.
     */
    private static String server(Request.Builder request) throws Exception {
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void removalModeRemovesTheChosenWordsAndHidesItsBar() throws Exception {
        signIn();
        // two words added from a reader's lookup, over the book's seeded one
        for (String id : new String[]{"34", "56"}) {
            // POSTs a JSON body with vocab_id 34, then 56, to reader/words before the list opens,
            // so the list loads with them. The finally block deletes both again whatever the
            // outcome.
            server(new Request.Builder().url(url + "reader/words").post(
                    RequestBody.create(MediaType.parse("application/json"), "{\"vocab_id\": \"" + id + "\"}")));
        }
        try {
            Activity activity = Robolectric.buildActivity(VocabularyListActivity.class,
                    VocabularyListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
            TextView harvest = awaitText(activity, "harvest");
            TextView delete = activity.findViewById(R.id.tv_delete);
            TextView remove = activity.findViewById(R.id.tv_remove);
            // Outside removal mode, the delete action is shown with a real width and the remove
            // bar is hidden.
            assertTrue(delete.isShown() && delete.getWidth() > 0);
            assertFalse(remove.isShown());

            // Clicking delete enters removal mode; waiting for the label 移出(0) confirms that it
            // starts with nothing chosen.
            delete.performClick();
            awaitText(activity, "移出(0)");
            assertTrue(remove.isShown() && remove.getHeight() > 0);
            // The remove bar's top must be at or below the white toolbar's bottom edge.
            assertTrue(remove.getTop() >= activity.findViewById(R.id.toolbar_white).getBottom());
            // the list ends above the remove bar, so its last word can be ticked
            assertTrue(activity.findViewById(R.id.vocabulary_list).getBottom() <= activity.findViewById(R.id.view_bg).getTop());
            ((View) harvest.getParent()).performClick();
            ((View) awaitText(activity, "ubiquitous").getParent()).performClick();
            // Clicking the parent rows of harvest and ubiquitous chooses both, so the label counts
            // 2.
            assertEquals("移出(2)", remove.getText().toString());
            remove.performClick();
            // btn_right on the confirmation dialog accepts the removal, and the server check below
            // confirms both words are gone.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();

            // Waits up to about five seconds for the bar to hide after the removal completes.
            for (int i = 0; i < 500 && remove.isShown(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(remove.isShown());
            // Reads page 1 with 15 items per page back from the server; the raw reply serves as
            // the failure message.
            String words = server(new Request.Builder().url(url + "reader/words?page=1&ipp=15"));
            assertFalse(words, words.contains("harvest") || words.contains("ubiquitous"));
            // Entering removal mode again must start from zero, not carry over the two earlier
            // choices.
            delete.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("移出(0)", remove.getText().toString());
        } finally {
            // Deletes both posted ids in one comma-separated call, even if the test failed midway,
            // so later tests see the server's word list unchanged.
            server(new Request.Builder().url(url + "reader/words?vocab_ids=34,56").delete());
        }
    }

    @Test
    public void rootSwitchOfADisabledAppletNotYetConfiguredKeepsTheWordPage() throws Exception {
        signIn();
        // The Router is process-wide, so the current AppletService is saved here and put back in
        // finally.
        AppletService before = Router.getInstance().getService(AppletService.class);
        // An anonymous UserAppletService that always reports DISABLED for the applet status.
        Router.getInstance().register(AppletService.class, new UserAppletService() {
            @Override public String getAppletStatus(Context context) { return "DISABLED"; }
        });
        try {
            Activity activity = Robolectric.buildActivity(VocabularyDetailActivity.class,
                    VocabularyDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "12")).setup().visible().get();
            View disabled = activity.findViewById(R.id.ws_ll_root_disable);
            // Waits up to 500 rounds of 10 ms for ws_ll_root_disable to become VISIBLE; on timeout
            // the loop ends silently and the click below still runs.
            for (int i = 0; i < 500 && disabled.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The switch is looked up inside ll_root so the click reaches that panel's button; the
            // word page must stay open afterwards.
            activity.findViewById(R.id.ll_root).findViewById(R.id.ws_btn_root_switch).performClick();
            assertFalse(activity.isFinishing());
        } finally {
            Router.getInstance().register(AppletService.class, before);
        }
    }
}
