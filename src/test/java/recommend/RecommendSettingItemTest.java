/*
 * Checks the personalised-recommendation switch on the settings screen against a local API server
 * that is started once for the class. The server URL is handed to a system property and to
 * SBClient.BASE_API_URL before any activity is built. The test finds the switch by walking the
 * settings container for the row that carries the label text, and polls until the switch is
 * enabled before asserting it is checked. It then flips the switch off and polls the server's
 * stored setting with a plain OkHttp GET until the change shows. After each test a PUT writes
 * recommend_option back to true, so the shared server state does not carry into other tests.
 */
package recommend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.setting.NewsSettingsActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.ApiServer;

/**
 * Personalised recommendations on the settings screen: the switch shows the server's value and
 * turning it off sends the new value to /lune/personal_setting.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendSettingItemTest {
    /**
     * Set once in startServer and used as the prefix of every request the tests make.
     */
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @After
    public void restore() throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url + "lune/personal_setting")
                .put(RequestBody.create("{\"id\": \"1\", \"user_id\": \"1\", \"recommend_option\": true}",
                        MediaType.get("application/json"))).build()).execute()) {
            // A failed reset fails the test, rather than silently leaving the stored setting
            // changed for later tests.
            assertTrue(response.isSuccessful());
        }
    }

    /**
     * Depth-first search that checks the view itself before its children, in child order. It
     * returns the first SwitchCompat it meets, or null if the subtree has none.
     */
    private static SwitchCompat findSwitch(View view) {
        if (view instanceof SwitchCompat) {
            return (SwitchCompat) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwitchCompat found = findSwitch(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the raw JSON body of the stored setting. The caller matches substrings, so it relies
     * on the compact form "recommend_option":false, with no space after the colon.
     */
    private static String stored() throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url + "lune/personal_setting")
                .build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void switchingOffSendsTheSetting() throws Exception {
        NewsSettingsActivity activity = Robolectric.buildActivity(NewsSettingsActivity.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.id_layout_container);
        SwitchCompat recommend = null;
        // Stops at the first top-level child of the container whose subtree holds the label text,
        // and takes the first switch inside that child.
        for (int i = 0; i < container.getChildCount() && recommend == null; i++) {
            View child = container.getChildAt(i);
            if (RecommendSettingItemTest.hasText(child, "个性化推荐")) {
                recommend = findSwitch(child);
            }
        }
        assertNotNull(recommend);
        // Up to 200 rounds of 20 ms, about 4 seconds. Each round sleeps to let background work
        // finish, then idles the main looper so its posted callbacks run.
        for (int i = 0; i < 200 && !recommend.isEnabled(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(recommend.isChecked());

        // setChecked notifies the switch's OnCheckedChangeListener just as a tap would.
        recommend.setChecked(false);
        String body = "";
        // Uses the same 200×20 ms polling, fetching the stored body each round and exiting once it
        // contains the false value.
        for (int i = 0; i < 200 && !body.contains("\"recommend_option\":false"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            body = stored();
        }
        // The body is passed as the assertion message, so a failure prints what the server
        // actually stored.
        assertTrue(body, body.contains("\"recommend_option\":false"));
    }

    /**
     * True if the view is a TextView whose text equals the string exactly, or if any descendant
     * is. contentEquals compares against the CharSequence without converting it to a String.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
