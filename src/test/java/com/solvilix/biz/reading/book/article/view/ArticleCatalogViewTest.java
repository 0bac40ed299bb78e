/*
 * Drives the catalog drawer inside a real BookReadingActivity. The activity is started for chapter
 * bk1-c1 against a local test server. A new ArticleCatalogView is then bound to a hand-built book
 * model with one finished and one unfinished chapter, and the drawer's header, list and tap
 * results are checked. Chapter taps are recorded through the view's listener as "id flag" strings,
 * so one assertion checks both their order and the open flag.
 */
package com.solvilix.biz.reading.book.article.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reading.res.ViewIds;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.book.CatalogViewModel;
import com.solvilix.biz.reading.model.api.CatalogInfo;
import com.solvilix.biz.reading.model.api.UserCatalogDetailRes;
import com.solvilix.biz.reading.model.biz.Author;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.biz.reading.model.biz.BookRecord;
import com.solvilix.news.R;
import com.solvilix.news.article.BookReadingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import reading.mapper.ReadingMapper;
import server.ApiServer;

/** The reader's catalog drawer: it shows the book and its chapters, and a tap on a chapter asks the reader to open it. */
@RunWith(RobolectricTestRunner.class)
public class ArticleCatalogViewTest {

    /**
     * Builds a catalog entry with a fixed grade of 1 and length of 2400. Only the id, title and
     * status vary, and the two chapters below differ only in status (1 and 0).
     */
    private static CatalogInfo chapter(String id, String title, int status) {
        CatalogInfo info = new CatalogInfo();
        info.targetArticleId = id;
        info.titleCn = title;
        info.grade = 1;
        info.status = status;
        info.length = 2400;
        return info;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Test
    public void drawerShowsTheBookAndATapAsksForThatChapter() throws Exception {
        // Points the HTTP client's base URL at the local test server, whose address
        // ApiServer.start returns.
        SBClient.BASE_API_URL = ApiServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookReadingActivity.class)
                .putExtra("extra_article_id", "bk1-c1");
        BookReadingActivity activity = Robolectric.buildActivity(BookReadingActivity.class, intent).setup().get();
        // The reader's own load of bk1 fills its drawer first; the drawer below is bound after it.
        for (int i = 0; i < 300 && ((TextView) activity.findViewById(ViewIds.tv_article_catalog_book_name_cn)).getText().length() == 0; i++) {
            // Each pass sleeps 10 ms and then drains the main looper. It stops after at most 300
            // passes (about 3 s) or as soon as the book-name view holds text.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        ArticleCatalogView catalog = new ArticleCatalogView(activity);
        final List<String> asked = new ArrayList<>();
        // The lambda turns each report into "chapterId open", for example "bk1-c2 false", and
        // appends it in arrival order.
        catalog.setListener((chapterId, open) -> asked.add(chapterId + " " + open));

        CatalogViewModel model = new CatalogViewModel();
        model.bookRecord = new BookRecord();
        Book book = new Book();
        book.bookId = "bk1";
        book.nameEn = "The Lighthouse";
        book.nameCn = "灯塔";
        Author author = new Author();
        author.nameCn = "伍尔夫";
        book.authors = Collections.singletonList(author);
        model.bookRecord.book = book;
        UserCatalogDetailRes user = new UserCatalogDetailRes();
        user.finishedArticleIds = Collections.singletonList("bk1-c1");
        // bk1-c1 is both in the user's finished list and passed as the current chapter. The test
        // expects the mapper's output to make bk1-c1 openable and bk1-c2 refused.
        model.catalogDataList = new ReadingMapper().toCatalogItems(
                Arrays.asList(chapter("bk1-c1", "第一章", 1), chapter("bk1-c2", "第二章", 0)), user, "bk1-c1", false, true);
        model.total = 2;
        model.currentPos = 0;
        catalog.bind(model);
        catalog.toggleCatalog();
        // Drains posted work so the effects of bind and toggleCatalog are in place before the
        // assertions read the views.
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.dict_article_dict_catalog).getVisibility());
        assertEquals("灯塔", ((TextView) activity.findViewById(ViewIds.tv_article_catalog_book_name_cn)).getText().toString());
        assertEquals("伍尔夫", ((TextView) activity.findViewById(ViewIds.tv_article_catalog_author)).getText().toString());
        RecyclerView list = activity.findViewById(ViewIds.rv_article_catalog_catalog);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(2, adapter.getItemCount());

        for (int position = 0; position < 2; position++) {
            // Each position gets a holder created and bound directly through the adapter, then its
            // title is clicked. The listener therefore sees position 0 before position 1.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            holder.itemView.findViewById(R.id.tv_catalog_title).performClick();
        }
        // The open chapter goes to the reader; the locked one is refused.
        assertEquals(Arrays.asList("bk1-c1 true", "bk1-c2 false"), asked);
    }
}
