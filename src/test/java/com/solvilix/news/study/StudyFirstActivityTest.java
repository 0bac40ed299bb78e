/*
 * Runs the review-words screen with RxJava's io scheduler swapped for the immediate one, so the
 * server load finishes inside setup and one main-looper drain delivers it. Each test lays out the
 * list by hand at 1080 by 4000 pixels so that view holders exist and can be looked up. The
 * scheduler hook is reset after every test.
 */
package com.solvilix.news.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.events.VocabularyDeletedEvent;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The review words of the day (reader/user_daily_words, words_type review): the words are listed with the tip and finish rows, and finishing posts the review (reader/finish_words_review) and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyFirstActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Only SBClient is pointed at the server; these screens make their requests through it.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        // Without this, the immediate io scheduler would carry over into other test classes in the
        // same JVM.
        RxJavaHooks.reset();
    }

    @Test
    public void listsTheWordsAndFinishingPostsAndCloses() {
        // Work subscribed on io now runs on the calling thread, so the load completes during setup
        // instead of in the background.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        StudyFirstActivity activity = Robolectric.buildActivity(StudyFirstActivity.class,
                StudyFirstActivity.createIntent(app)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.rv_content)).getView();
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        int words = 0;
        int finish = -1;
        // Counts the word rows and remembers the index of the finish row; the server data gives
        // two words, and finish > 0 means the finish row comes after at least one other row.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == StudyWordsAdapter.TYPE_WORD) words++;
            if (adapter.getItemViewType(i) == StudyWordsAdapter.TYPE_FINISH) finish = i;
        }
        assertEquals(2, words);
        assertTrue(finish > 0);

        // Measuring and laying out makes the list bind rows down to 4000 pixels, so the finish row
        // gets a view holder; with a smaller height the lookup below could return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(finish).itemView.findViewById(R.id.tv_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the screen finishing is checked here; the review post itself is not read back from
        // the server.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWordDeletedAfterOpeningAnotherLeavesTheList() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        StudyFirstActivity activity = Robolectric.buildActivity(StudyFirstActivity.class,
                StudyFirstActivity.createIntent(app)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.rv_content)).getView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // "transport" is opened, then "harvest" is deleted from the book
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_arrow).performClick();
        VocabularyDeletedEvent deleted = new VocabularyDeletedEvent();
        deleted.vocabId = "34";
        // The handler is called directly, with no event bus involved; "34" is the id of "harvest"
        // in the server data.
        activity.onEventMainThread(deleted);

        int words = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == StudyWordsAdapter.TYPE_WORD) words++;
        }
        // The two listed words drop to one once the deleted word is removed.
        assertEquals(1, words);
    }
}
