package com.solvilix.news.review.reader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The review screen after a book chapter: it lists the chapter's reviews from the server
 * (reading/articles/<id>/reviews) under the chapter header, and offers the next chapter when the
 * page data names one.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderReviewActivity2Test {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    @Test
    public void listsTheChaptersReviewsAndOffersTheNextChapter() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        String pageData = "{\"article_id\": \"ar16\", \"book_id\": \"bk11\", \"next_article_id\": \"ar17\", \"title_cn\": \"第十六章\"}";
        ReaderReviewActivity2 activity = Robolectric.buildActivity(ReaderReviewActivity2.class,
                ReaderReviewActivity2.createIntent(app, pageData)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        LoadingRecyclerView list = activity.findViewById(R.id.review_list);
        // the chapter header, the reader's own review (the seed's my_review), then the two others
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_layout_next_chapter).getVisibility());
        assertEquals("下一章", ((TextView) activity.findViewById(R.id.id_tv_next_chapter)).getText().toString());
    }
}
