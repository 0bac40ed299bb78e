/*
 * Makes the RxJava IO scheduler run work immediately on the calling thread and opens the purchase
 * success screen directly. The screen gets a bought product, a reading record and a paid amount of
 * 12.5, with the API server started once for the class. The test reads the title, paid amount,
 * book name and purchased label off the screen, taps read, and polls until an activity is started.
 * That activity must be the book reading screen, opened at the record's article id. The hooks are
 * reset after each test so the immediate scheduler does not leak into other tests.
 */
package com.solvilix.news.reading.puchase2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.biz.reading.model.biz.BookRecord;
import com.solvilix.news.R;
import com.solvilix.news.article.BookReadingActivity;
import com.solvilix.news.common.readingmodel.biz.Product;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.ext.GsonParser;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * After a book is bought: the success screen shows the book and the amount paid, and its read
 * button opens the book where the reading record left off.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseSuccessActivityTest {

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

    @Test
    public void showsTheBoughtBookAndReadsItFromTheRecord() throws Exception {
        // With IO work run immediately, anything scheduled on the IO scheduler completes inside
        // the caller instead of on a background thread.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        Product<Book> product = GsonParser.INSTANCE.fromJson2(
                "{\"product_id\": \"bk11\", \"status\": 2,"
                        + " \"goods\": {\"book_id\": \"bk11\", \"name_cn\": \"港湾\", \"name_en\": \"The Harbour\"}}",
                new TypeToken<Product<Book>>() {}.getType());
        // The record holds only the article and paragraph ids; the read button is expected to pass
        // the article id on.
        BookRecord record = GsonParser.INSTANCE.fromJson2(
                "{\"article_id\": \"ar11\", \"paragraph_id\": \"pa11\"}", BookRecord.class);

        // The 12.5 given to the intent is the paid amount, which the screen shows as ¥12.50.
        PurchaseSuccessActivity activity = Robolectric.buildActivity(PurchaseSuccessActivity.class,
                PurchaseSuccessActivity.IntentFactory.createIntent(app, product, record, true, 12.5, false)).setup().get();
        assertEquals(app.getString(R.string.book_purchase_success),
                ((TextView) activity.findViewById(R.id.tv_purchase_success_title)).getText().toString());
        assertEquals("¥12.50", ((TextView) activity.findViewById(R.id.tv_purchase_success_paid)).getText().toString());
        assertEquals("港湾", ((TextView) activity.findViewById(R.id.tv_purchase_success_book_name_cn)).getText().toString());
        assertEquals(app.getString(R.string.purchased),
                ((TextView) activity.findViewById(R.id.tv_purchase_success_book_status)).getText().toString());

        activity.findViewById(R.id.tv_purchase_success_read).performClick();
        Intent next = null;
        // Idles first and sleeps only when nothing has started yet, so an intent already queued by
        // the tap is picked up without waiting.
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(25);
            }
        }
        assertNotNull(next);
        assertEquals(BookReadingActivity.class.getName(), next.getComponent().getClassName());
        // The record's article id arrives as extra_article_id, so reading resumes at that article.
        assertEquals("ar11", next.getStringExtra("extra_article_id"));
    }
}
