/*
 * Opens CnBookMarkedListActivity for book bk16 against a local API server and waits until its list
 * shows the book row and two sentences. It then taps the first sentence. The started intent must
 * open BookReadingActivity on that sentence's article, with the sentence id passed as marked.
 */
package com.solvilix.news.reading.underline.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.R;
import com.solvilix.news.article.BookReadingActivity;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import server.ApiServer;

/**
 * A Chinese book's hot underlines: the book, then its most underlined sentences from the server;
 * a sentence opens its article with the sentence marked.
 */
@RunWith(RobolectricTestRunner.class)
public class CnBookMarkedListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void aHotSentenceOpensItsArticleMarked() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        // The Book is parsed from JSON with its id, names and one author, then passed in the
        // intent.
        Book book = Model.fromJson("{\"book_id\": \"bk16\", \"name_cn\": \"爱玛\", \"name_en\": \"Emma\","
                + " \"authors\": [{\"name_cn\": \"简·奥斯汀\"}]}", Book.class);
        CnBookMarkedListActivity activity = Robolectric.buildActivity(CnBookMarkedListActivity.class,
                CnBookMarkedListActivity.newIntent(RuntimeEnvironment.getApplication(), book, false)).setup().get();
        // The LoadingRecyclerView wraps the list, and getView returns the inner RecyclerView whose
        // rows are read.
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.rv_cn_book_marked_sentence)).getView();
        View root = activity.getWindow().getDecorView();
        // Lays out at 1080 by 4000, taller than elsewhere, so all three rows fit and become child
        // views. It runs up to 200 rounds of 25 ms and ends silently on timeout.
        for (int i = 0; i < 200 && list.getChildCount() < 3; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
        }
        // The book row at position 0, followed by two sentences.
        assertEquals(3, list.getAdapter().getItemCount());

        // Position 1 is the first sentence.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BookReadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("bk16-c1", next.getStringExtra("extra_article_id"));
        // The marked ids arrive as a string array list holding only s4.
        assertEquals(Arrays.asList("s4"), next.getStringArrayListExtra("extra_marked_sentence_id"));
    }
}
