package com.solvilix.news.article.book.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.SwitchCompat;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/** The book level screen: the levels and the user's level and switch, from the server. */
@RunWith(RobolectricTestRunner.class)
public class ReadingWordFilterActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /** Other tests in this JVM may have changed the user's level on the server: put back the seeded one. */
    @Before
    public void seedUserLevel() throws Exception {
        byte[] seed = ApiServer.class.getResourceAsStream("/server/data/reading/user/level.json").readAllBytes();
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(SBClient.BASE_API_URL + "reading/user/level")
                .put(okhttp3.RequestBody.create(seed, okhttp3.MediaType.get("application/json")))
                .build()).execute().close();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    /** Runs the main looper until the condition holds: the requests answer on the client's threads. */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void showsTheLevelsWithTheUsersOneChecked() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        ActivityController<ReadingWordFilterActivity> controller =
                Robolectric.buildActivity(ReadingWordFilterActivity.class).setup().visible();
        ReadingWordFilterActivity activity = controller.get();
        LinearLayout rows = activity.findViewById(R.id.category_container);
        waitFor(() -> rows.getChildCount() > 0);

        // Three levels make two rows of two buttons; the fourth button has no level.
        assertEquals(2, rows.getChildCount());
        RadioButton cet4 = rows.getChildAt(0).findViewById(R.id.button_left);
        RadioButton cet6 = rows.getChildAt(0).findViewById(R.id.button_right);
        RadioButton kaoyan = rows.getChildAt(1).findViewById(R.id.button_left);
        RadioButton none = rows.getChildAt(1).findViewById(R.id.button_right);
        assertEquals("lv4", cet4.getTag());
        assertFalse(cet4.isChecked());
        assertTrue(cet6.isChecked());
        assertEquals("lvky", kaoyan.getTag());
        assertEquals(android.view.View.GONE, none.getVisibility());
        SwitchCompat matched = activity.findViewById(R.id.setting_switch_matched);
        assertTrue(matched.isChecked());
        // each level is a radio a user can see and tap, two side by side in a row
        assertTrue(kaoyan.isShown() && kaoyan.getHeight() > 0 && cet4.getWidth() > 0);
        int[] left = new int[2];
        int[] right = new int[2];
        cet4.getLocationInWindow(left);
        cet6.getLocationInWindow(right);
        assertEquals(left[1], right[1]);
        assertTrue(right[0] > left[0]);
    }
}
