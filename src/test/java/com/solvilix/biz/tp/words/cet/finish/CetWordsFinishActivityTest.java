/*
 * Drives the CET word finish screen and the review screen under Robolectric, against the server
 * whose URL ApiServer.start() returns. The finish test builds its launch intent from a WordBrief,
 * reads the two summary texts, then clicks the review button and the not-now text. The review test
 * waits for the word list to load and lays it out by hand before reading rows. Both tests swap
 * RxJava's IO scheduler for an immediate one, and the hook is reset after each test.
 */
package com.solvilix.biz.tp.words.cet.finish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.tp.words.cet.review.CetWordsReviewActivity;
import com.solvilix.biz.tp.words.common.api.cet.model.WordBrief;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import menu.IdRes2;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The finish page of a CET word task: yesterday's new words and how many learners reviewed them;
 * "review" opens the review of the plan's words, "not now" closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CetWordsFinishActivityTest {

    /**
     * Runs once for the class, so both tests share the same base URL.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        // Restores the default schedulers, so the immediate IO scheduler set inside a test does
        // not leak into later tests in the same process.
        RxJavaHooks.reset();
    }

    @Test
    public void showsTheSummaryAndOpensTheReview() {
        // Work subscribed on Schedulers.io() now runs synchronously on the calling thread, so it
        // is done before the assertions run.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        // setup() takes the activity through create, start and resume; the brief's 12 and 85 are
        // the numbers the two texts below must show.
        CetWordsFinishActivity activity = Robolectric.buildActivity(CetWordsFinishActivity.class,
                CetWordsFinishActivity.Launcher.createIntent(app, "cet4", new WordBrief(12, 85))).setup().get();

        // 12 comes from the first WordBrief argument.
        assertEquals("你昨天从「能力训练」添加了12个生词",
                ((TextView) activity.findViewById(IdRes2.words_finish_tv_words_num_hint)).getText().toString());
        // 85 comes from the second WordBrief argument, shown as a percentage.
        assertEquals("85%的小伙伴完成了复习",
                ((TextView) activity.findViewById(IdRes2.words_finish_tv_words_finish_percent)).getText().toString());

        activity.findViewById(IdRes2.words_finish_btn_words_review).performClick();
        // The review click is checked through the intent Robolectric recorded as the next started
        // activity; no review screen is actually running.
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(CetWordsReviewActivity.class.getName(), review.getComponent().getClassName());

        activity.findViewById(IdRes2.words_finish_tv_not_review).performClick();
        // isFinishing() turns true once the activity has called finish().
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theReviewListsThePlansWordsAndCoversTheirDefinitions() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        Application app = RuntimeEnvironment.getApplication();
        CetWordsReviewActivity activity = Robolectric.buildActivity(CetWordsReviewActivity.class,
                CetWordsReviewActivity.Companion.createIntent(app, "cet4")).setup().get();
        // Runs the tasks posted to the main looper during setup, so the loaded words reach the
        // adapter before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(IdRes2.component_recycler_view);
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        layout(list);
        // There are three items: position 0 is the header holding the paraphrase switch, and
        // positions 1 and 2 are word rows.
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("abandon", ((TextView) row.findViewById(IdRes2.word_item_tv_content)).getText().toString());
        assertEquals("v. 放弃；抛弃", ((TextView) row.findViewById(IdRes2.word_item_tv_definition)).getText().toString());
        // The shade over the definition starts invisible, so definitions are shown by default.
        assertEquals(View.INVISIBLE, row.findViewById(IdRes2.word_item_view_shade).getVisibility());

        // The switch covers every definition; a tap on one shows it again.
        ((Switch) list.findViewHolderForAdapterPosition(0).itemView.findViewById(IdRes2.word_head_toggle_paraphrase)).setChecked(true);
        // Lays the list out again so the rows rebound after the switch change are in place before
        // they are read.
        layout(list);
        row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, row.findViewById(IdRes2.word_item_view_shade).getVisibility());
        // Clicking the definition area of row 2 must lift the shade of that row alone.
        row.findViewById(IdRes2.word_item_layout_definition).performClick();
        layout(list);
        row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.INVISIBLE, row.findViewById(IdRes2.word_item_view_shade).getVisibility());
    }

    /**
     * Measures the list at exactly 1080 by 1920 pixels and lays it out at the origin, giving it a
     * screen-sized area so its first rows are created and bound.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
