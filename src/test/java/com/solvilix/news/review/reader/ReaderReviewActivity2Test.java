package com.solvilix.news.review.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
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
import org.robolectric.shadows.ShadowPopupMenu;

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

    /**
     * A last chapter offers to buy its book only when it isn't bought: a bought one shows neither 下一章
     * nor 购买; one free for members shows 购买, which opens the book's page; otherwise 购买本书 shows,
     * and the page it opens offers the book at a price.
     */
    @Test
    public void aLastChapterOffersToBuyOnlyABookNotBought() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        ReaderReviewActivity2 bought = Robolectric.buildActivity(ReaderReviewActivity2.class, ReaderReviewActivity2.createIntent(app,
                "{\"article_id\": \"bk11-c3\", \"book_id\": \"bk11\", \"purchased\": true}")).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!bought.findViewById(R.id.tv_purchase).isShown() && !bought.findViewById(R.id.id_tv_next_chapter).isShown());

        ReaderReviewActivity2 notBought = Robolectric.buildActivity(ReaderReviewActivity2.class, ReaderReviewActivity2.createIntent(app,
                "{\"article_id\": \"bk31-c1\", \"book_id\": \"bk31\", \"free_for_membership\": true}")).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notBought.findViewById(R.id.tv_purchase).isShown());
        notBought.findViewById(R.id.tv_purchase).performClick();
        assertEquals("bk31", shadowOf(notBought).getNextStartedActivity().getStringExtra("extra_book_id"));

        // 四月's trial chapter, as the reader hands it over, offers 购买本书: the book's page sells it, at a price
        ReaderReviewActivity2 april = Robolectric.buildActivity(ReaderReviewActivity2.class, ReaderReviewActivity2.createIntent(app,
                "{\"article_id\": \"art1\", \"book_id\": \"b1\"}")).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView buyBook = april.findViewById(R.id.id_tv_next_chapter);
        assertTrue(buyBook.isShown() && "购买本书".contentEquals(buyBook.getText()));
        buyBook.performClick();
        android.app.Activity page = Robolectric.buildActivity(com.solvilix.news.reading.detail2.BookDetailActivityV2.class,
                shadowOf(april).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.findViewById(R.id.tv_book_detail_book_price).isShown() && page.findViewById(R.id.tv_book_detail_purchase).isShown());
    }

    /** 举报 in a review's 更多 opens the report page with the stand-in's report link of that review. */
    @Test
    public void reportOnAReviewOpensTheReportPageOfThatReview() throws Exception {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        String pageData = "{\"article_id\": \"bk1-c1\", \"book_id\": \"bk1\", \"title_cn\": \"第一章\"}";
        ReaderReviewActivity2 activity = Robolectric.buildActivity(ReaderReviewActivity2.class,
                ReaderReviewActivity2.createIntent(app, pageData)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        LoadingRecyclerView list = activity.findViewById(R.id.review_list);
        View more = list.getView().getChildAt(1).findViewById(R.id.id_iv_more);
        assertTrue(more.isShown() && more.getWidth() > 0);
        more.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem report = popup.getMenu().getItem(0);
        assertEquals("举报", report.getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(report);
        String page = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
        assertEquals(SBClient.BASE_API_URL + "news/report.html?type=reading&book_id=bk1&chapter_id=bk1-c1&review_id=rv11",
                Uri.parse(page).getQueryParameter("report_url"));
    }
}
