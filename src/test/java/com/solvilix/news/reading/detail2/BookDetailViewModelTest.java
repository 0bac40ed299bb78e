package com.solvilix.news.reading.detail2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.state2.Result2;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.common.readingmodel.api.BookDetailResp;
import com.solvilix.news.reading.detail2.renderer.BookSectionViewHolder;
import com.solvilix.news.reading.detail2.renderer.CatalogSectionViewHolder;
import com.solvilix.news.reading.detail2.renderer.CommentSectionViewHolder;
import com.solvilix.news.reading.detail2.renderer.CornerImageViewHolder;
import com.solvilix.news.reading.detail2.renderer.MarkedStickersHolder;
import com.solvilix.news.reading.detail2.renderer.PlainTextHolder;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bookgroup.IndexedLabel;
import recycler.ListItem;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/** The book detail screen's data: one book's details, sections and tabs, as the server gives them. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailViewModelTest {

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
    public void englishBookComesWithItsSectionsAndTabs() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        BookDetailViewModel viewModel =
                new BookDetailViewModel(new BookDetailRepository(RuntimeEnvironment.getApplication(), "bk11"));
        shadowOf(Looper.getMainLooper()).idle();

        Result2<BookDetailResp> detail = viewModel.getBookDetail().getValue();
        assertTrue(String.valueOf(detail), detail instanceof Result2.Success);
        assertEquals("港湾", ((Result2.Success<BookDetailResp>) detail).getData().nameCn);
        assertEquals("p11", viewModel.getProduct().getValue().productId);
        // The three chapters' lengths add up to the words shown in the header.
        assertEquals(Integer.valueOf(12000), viewModel.getWordsAmount().getValue());
        // The first desk state is the book's own, marked as such so no toast is shown for it.
        Result2.Success<Boolean> desk = (Result2.Success<Boolean>) viewModel.getDeskStatus().getValue();
        assertFalse(desk.getData());
        assertTrue(desk.getInit());

        // An English book shows its sticker stats, then the intro images under a title, the
        // comments, the catalog and the related books; there are no related plans.
        List<ListItem> items = viewModel.getDetailItems().getValue();
        assertEquals(7, items.size());
        assertTrue(items.get(0) instanceof MarkedStickersHolder.MarkedStickersData);
        assertEquals("Chapter 1 The Port", ((MarkedStickersHolder.MarkedStickersData) items.get(0)).getStickerStats().get(0).underlines.get(0).sourceName);
        assertEquals("详情", ((PlainTextHolder.PlainTextItem) items.get(1)).getText());
        CornerImageViewHolder.CornerImageData first = (CornerImageViewHolder.CornerImageData) items.get(2);
        CornerImageViewHolder.CornerImageData last = (CornerImageViewHolder.CornerImageData) items.get(3);
        assertTrue(first.getTopRounded() && !first.getBottomRounded());
        assertTrue(last.getBottomRounded() && !last.getTopRounded());
        CommentSectionViewHolder.CommentSectionData comments = (CommentSectionViewHolder.CommentSectionData) items.get(4);
        assertEquals(2, comments.getTotalCount());
        assertEquals("精彩书评", comments.getComments().get(0).getLineText());
        CatalogSectionViewHolder.CatalogSectionData catalog = (CatalogSectionViewHolder.CatalogSectionData) items.get(5);
        assertEquals(3, catalog.getCount());
        assertFalse(catalog.getMarked());
        BookSectionViewHolder.BookSectionData books = (BookSectionViewHolder.BookSectionData) items.get(6);
        assertEquals("bk1", books.getItems().get(0).book.bookId);

        // Tabs point at the first row of their section.
        List<IndexedLabel> tabs = viewModel.getTabs().getValue();
        assertEquals(3, tabs.size());
        assertEquals("热门", tabs.get(0).getTitle().toString());
        assertEquals(4, tabs.get(1).index);
        assertEquals(5, tabs.get(2).index);

        // A comment's more button reports through the comment's own report page.
        assertEquals("https://comments.example/c11", viewModel.reportUrl("c11"));
    }

    @Test
    public void relatedBooksTheServerHasNoneOfComeAsNone() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        BookDetailRepository repository = new BookDetailRepository(RuntimeEnvironment.getApplication(), "bk99");
        assertNull(repository.fetchRelativeBooks().toBlocking().single());
    }

    /**
     * Each book the server's lists name (recently viewed, an author's books, a topic, the search's
     * recommendations, groups, tags, levels) opens with its catalog and related books; its plans
     * are asked too.
     */
    @Test
    public void eachListedBookComesWithItsCatalogAndRelatedBooks() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        String[] listed = {"bk2", "bk16", "bk17", "bk101", "bk102", "bk103", "bk201", "bk202", "bk41", "bk42",
                "bk501", "bk502", "b101", "b102", "b301", "b401", "b402", "b601", "tb2", "tb3"};
        for (String id : listed) {
            BookDetailViewModel viewModel =
                    new BookDetailViewModel(new BookDetailRepository(RuntimeEnvironment.getApplication(), id));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(id + " " + viewModel.getBookDetail().getValue(), viewModel.getBookDetail().getValue() instanceof Result2.Success);
            List<ListItem> items = viewModel.getDetailItems().getValue();
            assertTrue(id, items.stream().anyMatch(item -> item instanceof CatalogSectionViewHolder.CatalogSectionData));
            assertTrue(id, items.stream().anyMatch(item -> item instanceof BookSectionViewHolder.BookSectionData));
        }
    }
}
