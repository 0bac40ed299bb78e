/*
 * Tests CheckinShareActivity against the test server, whose check-in status each test sets with a
 * PUT before opening the screen. open writes a small PNG to the cache dir as the snapshot, starts
 * the activity through createIntent, and pumps the main looper until the cover image has a
 * drawable. The share channels are visible only when the status is HAVE_CHECKIN. Tapping a channel
 * starts an Intent aimed at the installed package and shows a toast, and the award row starts a
 * page that carries its URL in the url extra.
 */
package com.solvilix.biz.post.graduate.checkin.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import postgraduate.R;
import server.ApiServer;

/**
 * Sharing my PG check-in: the card shows the snapshot; once the user has checked in today the
 * share buttons show, and Weibo shares the plan's sentence with its page and reports the channel.
 * Before the check-in the buttons stay hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinShareActivityTest {

    /**
     * The server's base URL is kept so putStatus can reach the status endpoint without going
     * through SBClient.
     */
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        base = ApiServer.start();
        SBClient.BASE_API_URL = base;
    }

    /**
     * The status is kept on the server for as long as the JVM runs, so each test resets it to
     * NOT_CHECKIN when it ends.
     */
    @After
    public void notCheckedIn() throws Exception {
        putStatus("NOT_CHECKIN");
    }

    private static void putStatus(String status) throws Exception {
        // A blocking OkHttp call whose response is closed at once, because only its effect on the
        // server matters. The status is placed into the JSON text unescaped, so it must not
        // contain a quote.
        new OkHttpClient().newCall(new Request.Builder().url(base + "uc/checkin/status")
                .put(RequestBody.create("{\"status\": \"" + status + "\"}", MediaType.get("application/json")))
                .build()).execute().close();
    }

    private static CheckinShareActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        File snapshot = new File(app.getCacheDir(), "pg_checkin_card.png");
        try (FileOutputStream out = new FileOutputStream(snapshot)) {
            // A 20 by 30 bitmap is enough to give a decodable file; the quality of 100 has no
            // effect on PNG, which is lossless.
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = CheckinShareActivity.Companion.createIntent(app, "pg2024", "3", snapshot.getPath(),
                "领取奖学金", "https://web.studyapp.example/postgraduate/award", "");
        CheckinShareActivity activity = Robolectric.buildActivity(CheckinShareActivity.class, intent).setup().get();
        // Polls up to 100 times, each a 50 ms sleep and a looper idle, so about five seconds in
        // all; the sleep gives work on other threads time to finish before each idle.
        for (int i = 0; i < 100 && ((ImageView) activity.findViewById(R.id.share_cover_iv_image)).getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void afterTheCheckinWeiboSharesThePlansSentence() throws Exception {
        putStatus("HAVE_CHECKIN");
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        // Installing the package in the shadow package manager makes the channel's app count as
        // present on the device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);

        CheckinShareActivity activity = open();
        assertNotNull(((ImageView) activity.findViewById(R.id.share_cover_iv_image)).getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share_panel_layout_channels).getVisibility());

        activity.findViewById(R.id.share_panel_btn_weibo).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sina.weibo", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("https://web.studyapp.example/postgraduate/camp/checkin/share?plan_id=pg2024"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.share_panel_layout_award).performClick();
        assertEquals("https://web.studyapp.example/postgraduate/award",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void beforeTheCheckinTheShareButtonsStayHidden() throws Exception {
        putStatus("NOT_CHECKIN"); // other tests in this JVM may have checked in
        CheckinShareActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.share_panel_layout_channels).getVisibility());
    }
}
