/*
 * Tests ReaderReviewActivity for chapter ar16 of book bk11 against a server started once for the
 * class, with the check-in service installed into the Router. open() builds the screen from a Data
 * object, with IO run synchronously and the main looper drained. list() lays the RecyclerView out
 * so its holders exist. The tests cover the review rows and the bar's book offer, back navigation
 * into BookReadingInfoActivity, an empty Data string that fails to parse, the progress dialog
 * leading to ReadCheckinActivity, and ReaderReviewModelImpl updating a review through the API with
 * no screen at all.
 */
package com.solvilix.news.review.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.news.R;
import com.solvilix.news.checkin.ReadCheckinActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.reading.detail2.BookDetailActivityV2;
import com.solvilix.news.review.reader.model.ReaderReviewModelImpl;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.checkin.CheckinBootstrap;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import router.Router;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The review screen a finished book chapter opens (createIntent with its Data): the chapter card,
 * the reader's own review and the others' reviews from reading/articles/<id>/reviews; the last
 * chapter's bar offers the book, and back goes to the book's reading info with its chapters. A tap
 * on the card shows today's progress, whose action leads to the check-in once the task is done. Data that
 * does not parse closes the screen with a message. The screen's model updates the reader's own review.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderReviewActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
        // Installed once for the whole class, before any screen is built.
        new CheckinBootstrap().install(Router.getInstance());
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    private static ReaderReviewActivity open() {
        // IO runs on the calling thread so the screen's loads finish inside setup(); resetHooks
        // undoes this after each test.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        ReaderReviewActivity.Data data = new ReaderReviewActivity.Data();
        data.articleId = "ar16";
        data.bookId = "bk11";
        data.bookName = "The Reader";
        data.titleCn = "第十六章";
        ReaderReviewActivity activity = Robolectric.buildActivity(ReaderReviewActivity.class,
                ReaderReviewActivity.createIntent(app, data)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(ReaderReviewActivity activity) {
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.review_list)).getView();
        list.measure(1080, 1920);
        // Laying the list out at 1080 by 1920 makes it bind its rows, so
        // findViewHolderForAdapterPosition returns holders.
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void listsTheReviewsOffersTheBookAndGoesBackToItsReadingInfo() {
        ReaderReviewActivity activity = open();
        RecyclerView list = list(activity);
        // the chapter card, the reader's own review (my_review), then the two others
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 3 is the last of the others' reviews, and its first child's text joins the nickname
        // and the content as "name: content".
        assertEquals("Tao: Short chapter, big words.",
                ((TextView) ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(3).itemView).getChildAt(0)).getText().toString());

        TextView next = activity.findViewById(R.id.id_tv_next_chapter);
        // For this chapter the bar offers the book instead of a next chapter, and clicking it
        // starts BookDetailActivityV2.
        assertEquals("购买本书", next.getText().toString());
        assertTrue(next.isShown());
        next.performClick();
        Intent book = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivityV2.class.getName(), book.getComponent().getClassName());

        // Back starts the book's reading info screen, which is then built from that same intent
        // and checked for its progress.
        activity.onBackPressed();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookReadingInfoActivity.class.getName(), info.getComponent().getClassName());
        BookReadingInfoActivity infoScreen = Robolectric.buildActivity(BookReadingInfoActivity.class, info).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The progress text counts read chapters out of the book's total, here 1 of 2.
        assertEquals("已读 1 / 2 章", ((TextView) infoScreen.findViewById(R.id.read_progress)).getText().toString());
    }

    @Test
    public void dataThatDoesNotParseClosesTheScreen() {
        ReaderReviewActivity activity = Robolectric.buildActivity(ReaderReviewActivity.class,
                ReaderReviewActivity.createIntent(RuntimeEnvironment.getApplication(), "")).setup().get();
        assertEquals("数据出错啦！请联系管理员。", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDoneTaskLeadsFromTheProgressDialogToTheCheckin() {
        ReaderReviewActivity activity = open();
        // Position 0 is the chapter card, and its tap opens the progress dialog.
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button is the dialog's action; with today's task done, it starts
        // ReadCheckinActivity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ReadCheckinActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theModelUpdatesTheReadersOwnReview() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        // toBlocking().first() waits for each call, so the review exists before the update runs.
        ReadV3ApiService.getInstance().addReview("ar39", "First thoughts.").toBlocking().first();
        new ReaderReviewModelImpl().updateReview("ar39", "Second thoughts.", false).toBlocking().first();
        // Reads back the article's reviews, and the exact JSON fragment confirms that the content
        // field now holds the new text.
        try (Response reviews = new OkHttpClient().newCall(new Request.Builder()
                .url(SBClient.BASE_API_URL + "reading/articles/ar39/reviews").build()).execute()) {
            assertTrue(reviews.body().string().contains("\"content\":\"Second thoughts.\""));
        }
    }
}
