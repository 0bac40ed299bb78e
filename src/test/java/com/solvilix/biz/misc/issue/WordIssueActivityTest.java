/*
 * Runs WordIssueActivity for a report order with id v-77, word apple and dict id d-5. It finds the
 * CancelableRadioGroup by searching under the content view by type, and takes the send button as
 * the last child of the group's parent. It checks the toast shown when sending with no reason,
 * that tapping the same option twice leaves nothing checked, and that picking child 2 and sending
 * finishes the activity. The report is then read back with a GET on abc/report from the local
 * server; it must hold both ids and reason 3 but not the word.
 */
package com.solvilix.biz.misc.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solvilix.base.http.SBClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.ApiServer;

/**
 * Reporting a word's dictionary entry: sending with no reason only asks for one; a reason tapped
 * twice is cleared again (the cancelable radio group); a picked reason is posted to abc/report with
 * the word's ids and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WordIssueActivityTest {
    /**
     * Static so the test can read back from the same server the class started.
     */
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Pre-order search: the view itself is tested before its children, the first match in child
     * order wins, and null is returned when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) { // first view of the type
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickedReasonIsReported() throws Exception {
        WordIssueActivity.WordIssueOrder order = new WordIssueActivity.WordIssueOrder();
        order.id = "v-77";
        order.word = "apple";
        order.dictId = "d-5";
        WordIssueActivity activity = Robolectric.buildActivity(WordIssueActivity.class,
                WordIssueActivity.createIntent(RuntimeEnvironment.getApplication(), order)).setup().get();
        View content = activity.findViewById(android.R.id.content);
        CancelableRadioGroup group = find(content, CancelableRadioGroup.class);
        ViewGroup root = (ViewGroup) group.getParent();
        // Relies on the send button being the last child of the group's parent; the cast fails if
        // it is not a Button.
        Button sendButton = (Button) root.getChildAt(root.getChildCount() - 1);

        sendButton.performClick();
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());

        group.getChildAt(2).performClick();
        group.getChildAt(2).performClick();
        // -1 is the value RadioGroup reports when nothing is checked, so the second tap on the
        // same option cleared it.
        assertEquals(-1, group.getCheckedRadioButtonId());

        group.getChildAt(2).performClick(); // 例句错误, reason 3
        sendButton.performClick();
        // Polls up to 200 times, 20 ms apart, idling the main looper until the post completes and
        // the page starts finishing.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url + "abc/report").build()).execute()) {
            String body = response.body().string();
            assertTrue(body, body.contains("v-77") && body.contains("d-5") && body.contains("\"reason\":3"));
            // Only the word's ids are sent, never the word itself.
            assertFalse(body.contains("apple"));
        }
    }
}
