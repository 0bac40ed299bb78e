/*
 * Drives BookArticleViewImpl on a NewsActivity host, with a real BookArticlePresenter and
 * BookArticleModelImpl, so turning a page goes from the view's touch handling through the
 * presenter into the model's store for the article id. The first test shows a chapter, turns a
 * page with a tap near the right edge, reads the saved position back from the model, and opens the
 * review. The second test checks that dismissing a shown message finishes the host.
 */
package com.solvilix.news.article.book.thiz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.news.R;
import com.solvilix.news.article.book.thiz.model.BookArticleModelImpl;
import com.solvilix.news.article.book.thiz.presenter.BookArticlePresenter;
import com.solvilix.news.article.section.model.ArticleSection;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.review.reader.activity.ReaderReviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The book article page view on a NewsActivity host (nothing in the app creates it): a chapter
 * shows its title and first page, a tap on the right edge turns the page and the presenter keeps
 * the page read, and the review of a finished chapter replaces the article; a message, once
 * dismissed, ends the reading.
 */
@RunWith(RobolectricTestRunner.class)
public class BookArticleViewImplTest {

    /**
     * Sends a down and an up 50 ms apart at the given x and y=50 to the view, then idles the
     * looper so what the tap triggers has run.
     */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheChapterTurnsAPageAndOpensTheReview() {
        AppHolder.init(RuntimeEnvironment.getApplication());
        NewsActivity host = Robolectric.buildActivity(NewsActivity.class).setup().get();
        BookArticleViewImpl view = new BookArticleViewImpl(host);
        BookArticleModelImpl model = new BookArticleModelImpl(host);
        // The presenter gets the same view and model and the article id ar16, so the model's reads
        // under ar16 below show what the presenter saved.
        view.setEventListener(new BookArticlePresenter(view, model, "ar16"));

        BookArticleView.ArticleData data = new BookArticleView.ArticleData();
        data.title = "Chapter 16";
        data.content = new ArrayList<>();
        // Twelve long sections, enough text for more than one page, which makes the page turn
        // possible.
        for (int i = 0; i < 12; i++) {
            data.content.add(new ArticleSection("p" + i, "The old house stood at the end of the lane, and every "
                    + "evening the children came back from the river with wet shoes and stories nobody believed."));
        }
        view.showArticle(data);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Chapter 16", host.getTitle().toString());
        TextView pageNumber = host.findViewById(R.id.book_article_page_number);
        assertTrue(pageNumber.getText().toString(), pageNumber.getText().toString().startsWith("1 / "));

        View pages = host.findViewById(R.id.book_article_indicator_wrapper);
        // Taps 5 px from the right edge of the screen width.
        tap(pages, host.getResources().getDisplayMetrics().widthPixels - 5);
        assertTrue(pageNumber.getText().toString().startsWith("2 / "));
        // The display shows page 2 while the model holds 1, and the saved paragraph is the one the
        // view now reports as current.
        assertEquals(1, model.getReadPage("ar16"));
        assertEquals(view.getCurrentParagraph(), model.getReadParagraph("ar16"));

        ReaderReviewActivity.Data review = new ReaderReviewActivity.Data();
        review.articleId = "ar16";
        view.openReview(review);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ReaderReviewActivity.class.getName(), next.getComponent().getClassName());
        // Opening the review starts ReaderReviewActivity and finishes the host, so the review
        // takes the article's place.
        assertTrue(host.isFinishing());
    }

    @Test
    public void dismissingAMessageExitsTheArticle() {
        NewsActivity host = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // No presenter or model is attached here; the view alone shows the dialog, and dismissing
        // it finishes the host.
        new BookArticleViewImpl(host).showMessage("本章暂不可读");
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
    }
}
