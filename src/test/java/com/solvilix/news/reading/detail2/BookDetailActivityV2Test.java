package com.solvilix.news.reading.detail2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.sharing.DefaultSharingSdk;
import launcher.LoginLauncher;
import app.sharing.SharingSdk;
import router.Router;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/** The book detail screen, opened for one book the way the routes open it, and opened to buy from the reader. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityV2Test {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    private static BookDetailActivityV2 open(String bookId) {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        // the app's boot registers the sharing SDK the screen's share manager looks up
        Router.getInstance().register(SharingSdk.class, new DefaultSharingSdk());
        BookDetailActivityV2 activity = Robolectric.buildActivity(BookDetailActivityV2.class,
                BookDetailActivityV2.createIntent(RuntimeEnvironment.getApplication(), bookId, false, -1)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void openedToBuyFromTheReaderOffersThePurchase() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        Router.getInstance().register(SharingSdk.class, new DefaultSharingSdk());
        // the reader's paid-section gate opens the book's detail through the app's launcher, to buy
        android.app.Activity reader = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Router.getInstance().getService(LoginLauncher.class).openLauncher(reader, "bk31", true, 2);
        Intent intent = shadowOf(reader).getNextStartedActivity();
        Robolectric.buildActivity(BookDetailActivityV2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // bk31 is free with membership: the purchase starts with the membership comparison
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer != null && offer.isShowing());
    }

    @Test
    public void anUnknownBookShowsTheFailureToRetry() {
        BookDetailActivityV2 activity = open("bk-none");
        // The server has no such book: the loading cover turns into its tap-to-retry failure.
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup cover = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals(View.GONE, cover.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, cover.getChildAt(1).getVisibility());
    }

    @Test
    public void showsTheBookItsSectionsAndTheBottomBar() throws Exception {
        BookDetailActivityV2 activity = open("bk11");

        // The header shows both names and the reader count split into number and unit.
        assertEquals("港湾", ((TextView) activity.findViewById(R.id.tv_book_detail_book_name_cn)).getText().toString());
        assertEquals("The Harbour", ((TextView) activity.findViewById(R.id.tv_book_detail_book_name_en)).getText().toString());
        assertEquals("1.2", ((TextView) activity.findViewById(R.id.tv_book_detail_read_amount)).getText().toString());
        assertEquals("万", ((TextView) activity.findViewById(R.id.tv_book_detail_read_amount_suffix)).getText().toString());
        // 12000 words are shown in units of ten thousand.
        assertEquals("1.2", ((TextView) activity.findViewById(R.id.tv_book_detail_words)).getText().toString());

        // The sections list holds the seven rows the book's data gives.
        RecyclerView list = activity.findViewById(R.id.rv_book_detail);
        assertEquals(7, list.getAdapter().getItemCount());

        // A book that is not on the desk offers to add it.
        TextView desk = activity.findViewById(R.id.tv_book_detail_desk_status);
        assertEquals(activity.getString(R.string.book_detail_add_to_desk), desk.getText().toString());

        // The bar's 开始阅读 (the book is bought) opens the reader, the readers' count its readers.
        View read = activity.findViewById(R.id.layout_book_detail_start_read);
        assertTrue(read.isShown() && read.getWidth() > 0);
        read.performClick();
        Intent reader = readerOpened(activity);
        assertEquals(com.solvilix.news.article.BookReadingActivity.class.getName(), reader.getComponent().getClassName());
        View readers = activity.findViewById(R.id.ll_book_detail_read_amount);
        assertTrue(readers.isShown() && readers.getHeight() > 0);
        readers.performClick();
        assertEquals(com.solvilix.news.reading.detail2.progress.BookReadingListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWeiboShareGoesOnOnceTheCoverIsLoaded() throws Exception {
        BookDetailActivityV2 activity = open("bk11");
        activity.findViewById(R.id.iv_book_detail_menu_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView channels = ShadowDialog.getLatestDialog().findViewById(R.id.channel_list);
        channels.findViewHolderForAdapterPosition(1).itemView.performClick(); // 新浪微博, after QQ
        Dialog sharing = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && sharing.isShowing(); i++) { // the share's cover picture loads from the server first
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The picture loaded and the share went on to Weibo (not installed here), in place of failing.
        assertFalse(sharing.isShowing());
        assertNotEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    /** The 热门 tab's underlined sentence opens the reader on its chapter (which the reader asks as the chapter's snapshot). */
    @Test
    public void theHotSentenceOpensItsChapter() throws Exception {
        BookDetailActivityV2 activity = open("bk11");
        RecyclerView hot = activity.findViewById(R.id.rv_book_detail_item_marked);
        hot.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue("the chapter was laid out", laidOut(shadowOf(activity).getNextStartedActivity()));
    }

    /** 试读 on a book that 会员书库 lists opens the reader on the book's first chapter, which the server serves. */
    @Test
    public void theTrialShowsTheBooksFirstChapter() throws Exception {
        BookDetailActivityV2 activity = open("bk31");
        assertTrue(activity.findViewById(R.id.layout_book_detail_membership_book_purchase).getVisibility() == View.VISIBLE);
        assertTrue(shownWithWord(activity.findViewById(R.id.tv_book_detail_membership_book_membership_free)));
        activity.findViewById(R.id.tv_book_detail_trial).performClick();
        Intent opened = readerOpened(activity);
        assertEquals("bk31-c1", opened.getStringExtra("extra_article_id"));
        assertTrue("the chapter was laid out", laidOut(opened));
    }

    /** Opens the reader as the app started it; true once its chapter is laid out. */
    private static boolean laidOut(Intent opened) throws InterruptedException {
        RxJavaHooks.reset();
        com.solvilix.news.article.BookReadingActivity reader = Robolectric.buildActivity(
                com.solvilix.news.article.BookReadingActivity.class, opened).setup().visible().get();
        com.solvilix.lib.texas.renderer.TexasView text = null;
        for (int i = 0; i < 300 && (text == null || text.getDocument() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            text = reader.findViewById(com.solvilix.biz.reading.R.id.texas_view);
        }
        return text != null && text.getDocument() != null;
    }

    /** Shown with a size and a word a user can read. */
    private static boolean shownWithWord(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && ((TextView) view).getText().length() > 0;
    }

    /** The reader a tap opened: it opens after the book's prelude check. */
    private static Intent readerOpened(BookDetailActivityV2 activity) throws Exception {
        Intent opened = null;
        for (int i = 0; i < 200 && opened == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(activity).getNextStartedActivity();
        }
        return opened;
    }
}
