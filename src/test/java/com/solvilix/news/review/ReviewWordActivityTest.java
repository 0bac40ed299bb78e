/*
 * Tests ReviewWordActivity against a server started once for the class. open() builds the screen
 * for article n1 with IO run synchronously and the main looper drained. laidOutList() gives the
 * RecyclerView an exact 1080 by 1920 size so that rows are bound and
 * findViewHolderForAdapterPosition has holders to return. The delete test follows the order the
 * screen needs: enter delete mode, pick a row, tap remove, confirm in the dialog, then poll until
 * the list shrinks. A blank article id finishes the screen during create, before any load.
 */
package com.solvilix.news.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The review-words screen after a news article: it lists the article's new words from the server
 * (news/words) with their count, and in delete mode removes the picked words from the vocabulary
 * book (DELETE reader/words) after the confirm dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewWordActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    private static ReviewWordActivity open() {
        // IO runs on the calling thread so the word load completes inside setup(); resetHooks
        // undoes this after each test.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        // The non-empty article id n1 keeps the screen open; the last test passes a blank id for
        // the opposite case.
        Intent intent = ReviewWordActivity.createIntent(app, "n1", "{}", true, false, "丰收");
        ReviewWordActivity activity = Robolectric.buildActivity(ReviewWordActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView laidOutList(ReviewWordActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Measuring and laying out by hand at an exact size makes the list create and bind its
        // visible rows. Without it the holder lookups below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void listsTheArticlesNewWordsWithTheirCount() {
        ReviewWordActivity activity = open();

        RecyclerView list = laidOutList(activity);
        // Two words arrive, and the same count 2 appears in the title text checked below.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView word = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_word);
        assertEquals("harvest", word.getText().toString());
        assertEquals("共收获 2 个生词", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // the first word carries a known/unknown status, so the legend shows
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_known).getVisibility());
    }

    @Test
    public void removesThePickedWordAfterConfirming() throws Exception {
        ReviewWordActivity activity = open();

        // Delete mode is switched on first so that the row click below picks the word.
        activity.findViewById(R.id.tv_delete).performClick();
        RecyclerView list = laidOutList(activity);
        // Picks the second word at position 1, so one word should remain after the removal.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.tv_remove).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn_right on the latest dialog is the confirming button, and its click sends the
        // removal.
        dialog.findViewById(R.id.btn_right).performClick();

        // The removal's result can arrive after the click returns, so each round drains the main
        // looper and sleeps. It runs up to 100 rounds of 20 ms, about 2 s, and stops once a single
        // item is left. If it never gets there, the asserts after the loop fail.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("共收获 1 个生词", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Pull-to-refresh is expected to be enabled again once the removal has finished.
        assertTrue(activity.findViewById(R.id.swipe_refresh).isEnabled());
    }

    @Test
    public void closesWithoutAnArticleIdAndIsDestroyedWithoutACrash() {
        // An empty article id is passed, and only create() is run, since the screen finishes
        // there.
        Intent intent = ReviewWordActivity.createIntent(RuntimeEnvironment.getApplication(), "", "{}", true, false, "丰收");
        ActivityController<ReviewWordActivity> controller = Robolectric.buildActivity(ReviewWordActivity.class, intent).create();
        assertTrue(controller.get().isFinishing());
        // Destroying a screen that finished during create must not throw.
        controller.destroy();
    }
}
