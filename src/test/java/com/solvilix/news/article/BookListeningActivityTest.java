/*
 * Opens BookListeningActivity through its newIntent against a local ApiServer. IO work runs
 * immediately, and the test instance is registered on the event bus to catch ReadDurationEvent. It
 * checks the chapter name, that two sentence audios are listed, and that tapping exit finishes the
 * screen and posts a duration of zero or more.
 */
package com.solvilix.news.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.news.R;
import com.solvilix.news.article.book.event.ReadDurationEvent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * Listening to a book chapter (started by its newIntent; the book article page's listen action opens
 * it): the chapter's sentence audios from reading/articles/<id>/audio are listed under its name, and
 * the exit button closes the screen and posts the time listened.
 */
@RunWith(RobolectricTestRunner.class)
public class BookListeningActivityTest {

    /**
     * Stays null until the bus delivers a ReadDurationEvent to onEvent.
     */
    private ReadDurationEvent posted;

    /**
     * Called through the event bus once the test has registered itself, and keeps the last event
     * delivered.
     */
    public void onEvent(ReadDurationEvent event) {
        posted = event;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Set before any activity is built, so requests made in setup go to the local server.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    /**
     * Unregisters the test instance, so an instance that has finished no longer receives events;
     * also resets the IO hook.
     */
    @After
    public void reset() {
        RxJavaHooks.reset();
        EventBusUtils.unregister(this);
    }

    @Test
    public void listsTheSentencesAndExitPostsTheTimeListened() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        EventBusUtils.register(this);
        BookListeningActivity activity = Robolectric.buildActivity(BookListeningActivity.class,
                BookListeningActivity.newIntent(app, "ar16", "Chapter 16", "bk11", "The Reader")).setup().get();
        // Flushes main-thread work, such as list updates from the finished request, before the
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Chapter 16", ((TextView) activity.findViewById(R.id.id_tv_article_name)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.id_recycler_view);
        // The server's seeded audio list for chapter ar16 has two sentences.
        assertEquals(2, list.getAdapter().getItemCount());

        activity.findViewById(R.id.id_tv_exit).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(posted != null && posted.duration >= 0);
    }
}
