/*
 * Tests the exercise screen Wrt2Activity with a record kept in SharedPreferences. The start helper
 * writes the record under the signed-in user's key and launches the screen for plan pg1, train t1
 * and exercise ex1. It then waits until the pager has pages. One test compares the sentence shown
 * for different records. The other opens at the summary, checks its count and filled blanks, taps
 * skip review, and reads back what the submit endpoint received and what the record became.
 */
package com.solvilix.biz.pg.daily.paper.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.pg.daily.paper.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.AccountHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ApiServer;

/**
 * Daily writing exercises: the exercises are fetched for the intent's exercise; a fresh start
 * shows the first one's template page, a kept record resumes at the first unanswered one, and with
 * every exercise answered the summary counts the right ones and fills each blank with its answer; skipping the review hands the exercise
 * in for the plan and forgets the record.
 */
@RunWith(RobolectricTestRunner.class)
public class Wrt2ActivityTest {

    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        SBClient.BASE_API_URL = url;
    }

    /**
     * The record is written with commit, which is synchronous, so it is already stored when the
     * activity reads it during setup.
     */
    private static Wrt2Activity start(String record) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        app.getSharedPreferences("biz_base_cache", Context.MODE_PRIVATE).edit().putString(key(app), record).commit();
        Wrt2Activity activity = Robolectric.buildActivity(Wrt2Activity.class,
                Wrt2Activity.Companion.createIntent(app, "pg1", "t1", "ex1")).setup().visible().get();
        // Polls up to 100 times at 50 ms until the pager has children. If the screen has no pager
        // at all, the loop ends at once.
        for (int i = 0; i < 100 && activity.findViewById(R.id.training_page_vp) != null
                && ((android.view.ViewGroup) activity.findViewById(R.id.training_page_vp)).getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** The record's key is the signed-in user's, as the screen makes it. */
    private static String key(Context context) {
        // Built from the stored user's id and the same plan, train and exercise ids passed to
        // createIntent.
        return AccountHelper.getUser(context).userId + ".pg1.t1.ex1";
    }

    private static String text(Wrt2Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the given string
     * exactly.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void freshStartShowsTheFirstExercisesTemplateAndResumesAtTheFirstUnanswered() throws Exception {
        assertEquals("图表显示纸质阅读稳步下降。", text(start(""), R.id.translation_tv_sentence_cn));
        // The record "1:|0:" makes the screen open on a different sentence than an empty record
        // does.
        assertEquals("有几个原因导致了这一变化。", text(start("1:|0:"), R.id.translation_tv_sentence_cn));
    }

    @Test
    public void summaryCountsTheRightOnesAndSkippingHandsTheExerciseIn() throws Exception {
        // With the record "1:|2:0", the screen opens directly on the summary.
        Wrt2Activity activity = start("1:|2:0");
        assertEquals("1/2", text(activity, R.id.summary_tv_result_progress));
        assertEquals("你有1句还没有完全掌握，建议加强训练～", text(activity, R.id.teacher_tip_text));
        // Each answer fills its own blank.
        assertTrue(shows(activity.getWindow().getDecorView(), "The chart shows a steady decline in paper reading."));
        View skip = activity.findViewById(R.id.summary_skip_review);
        // performClick returns true only when a click listener is set, so this also checks that
        // skip is wired.
        assertTrue(skip.performClick());
        String sent = null;
        // The submit call runs in the background, so the endpoint is polled for up to 100 rounds
        // at 50 ms until its response mentions plan_id. That response is then expected to equal
        // the form exactly.
        for (int i = 0; i < 100 && (sent == null || !sent.contains("plan_id")); i++) {
            Thread.sleep(50);
            sent = new OkHttpClient().newCall(new Request.Builder()
                    .url(url + "postgraduate/camp/writing/exercises/ex1/submit/").build()).execute().body().string();
        }
        assertEquals("plan_id=pg1", sent);
        // An empty string, not the null default, shows that the record was overwritten with an
        // empty value rather than removed.
        assertEquals("", activity.getSharedPreferences("biz_base_cache", Context.MODE_PRIVATE).getString(key(activity), null));
    }
}
