/*
 * Opens GalvoVioActivity for article a1001, with its params serialized through Model.toJson, and
 * polls until the review list holds three items. One row at position 1 is created and bound by
 * hand from the adapter, and its vote button is clicked. The test then asks the server's vote path
 * for review r1 over a plain OkHttp client until that path answers 200. No RxJava hooks are set in
 * this class, so loading runs on its normal schedulers, and both waits poll with sleeps and looper
 * idles.
 */
package com.solvilix.news.review.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * A news article's reviews, as the reader's review icon opens them: the stats header and the most
 * voted reviews are listed, and tapping a review's vote sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class GalvoVioActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Test
    public void listsTheArticlesReviewsAndSendsAVote() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        GalvoVioActivity.GalvoVioParams params = new GalvoVioActivity.GalvoVioParams();
        params.articleId = "a1001";
        params.url = "环境";
        params.source = "城市用水";
        GalvoVioActivity activity = Robolectric.buildActivity(GalvoVioActivity.class, GalvoVioActivity.createIntent(
                RuntimeEnvironment.getApplication(), Model.toJson(params))).setup().visible().get();
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.review_list)).getView();
        // Waits up to 300 rounds of 10 ms, about 3 s, ending as soon as three items are present;
        // the assert below reports a shortfall.
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, list.getAdapter().getItemCount());
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating and binding the holder directly yields a bound row for position 1 without
        // relying on the list's own layout pass.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        TextView content = row.itemView.findViewById(R.id.id_tv_content);
        assertEquals("A clear piece on city water.", content.getText().toString());

        row.itemView.findViewById(R.id.id_tv_vote).performClick();
        String sent = null;
        // Each round drains the main looper so the vote request can go out, then reads the vote
        // path for r1. Any code other than 200 counts as not yet sent. The loop runs at most 300
        // rounds of 10 ms.
        for (int i = 0; i < 300 && sent == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                    .url(SBClient.BASE_API_URL + "news/articles/reviews/r1/vote").build()).execute();
            sent = r.code() == 200 ? r.body().string() : null;
        }
        assertTrue(sent != null);
    }

    @Test
    public void withoutAnArticleTheScreenCloses() {
        GalvoVioActivity activity = Robolectric.buildActivity(GalvoVioActivity.class,
                GalvoVioActivity.createIntent(RuntimeEnvironment.getApplication(), "{}")).setup().get();
        assertTrue(activity.isFinishing());
    }
}
