package com.solvilix.news.review.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import java.util.Arrays;
import java.util.List;

import news.review2.ArticleStatsViewHolder;
import news.review2.ReviewViewHolder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import recycler.BaseAdapter2;
import recycler.ListItem;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The review screen of a news article, as the article's end opens it: the header row with the
 * article, the featured reviews from the server, the auto check-in bar, and a vote on a review.
 */
@RunWith(RobolectricTestRunner.class)
public class GalvoVioActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Before
    public void setUp() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    private static GalvoVioActivity open() {
        GalvoVioActivity.GalvoVioParams params = new GalvoVioActivity.GalvoVioParams();
        params.articleId = "a1001";
        params.title = "Water for the city";
        params.source = "城市用水";
        params.url = "Science";
        params.tags = Arrays.asList("https://img.example/a1001.jpg");
        params.studiedWords = 180;
        params.totalWords = 240;
        params.level = 2;
        GalvoVioActivity activity = Robolectric.buildActivity(GalvoVioActivity.class,
                GalvoVioActivity.createIntent(RuntimeEnvironment.getApplication(), Model.toJson(params)))
                .setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(GalvoVioActivity activity) {
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.review_list)).getView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void showsTheArticleAndItsReviewsFromTheServer() {
        GalvoVioActivity activity = open();
        assertFalse(activity.isFinishing());

        List<ListItem> items = ((BaseAdapter2<?>) list(activity).getAdapter()).getItems();
        assertEquals(3, items.size());
        ArticleStatsViewHolder.ArticleStatsItem stats = (ArticleStatsViewHolder.ArticleStatsItem) items.get(0);
        assertEquals("Water for the city", stats.title);
        assertEquals(12, stats.checkinDays);
        assertEquals(40, stats.readNum);
        assertEquals("A clear piece on city water.", ((ReviewViewHolder.ReviewItem) items.get(1)).content);
        assertEquals("Mei", ((ReviewViewHolder.ReviewItem) items.get(2)).nickname);

        TextView checkinDesc = activity.findViewById(R.id.id_tv_auto_checkin_desc);
        assertEquals("连续打卡 5 天 · 今日读短文 2 篇", checkinDesc.getText().toString());
    }

    @Test
    public void votingOnAReviewPostsTheVoteAndCountsIt() throws Exception {
        GalvoVioActivity activity = open();
        RecyclerView list = list(activity);
        // The vote button of the first review row, as the list's adapter builds and binds it.
        RecyclerView.Adapter adapter = list.getAdapter();
        int position = 1;
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        ReviewViewHolder.ReviewItem item = (ReviewViewHolder.ReviewItem) ((BaseAdapter2<?>) list.getAdapter()).getItems().get(position);
        int votes = item.voteUp;
        row.itemView.findViewById(R.id.id_tv_vote).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(item.voted);
        assertEquals(votes + 1, item.voteUp);
        try (Response stored = new OkHttpClient().newCall(new Request.Builder()
                .url(SBClient.BASE_API_URL + "news/articles/reviews/" + item.id + "/vote").build()).execute()) {
            assertEquals(200, stored.code());
        }
    }
}
