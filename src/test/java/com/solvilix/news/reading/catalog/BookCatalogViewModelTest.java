/*
 * Checks that the catalog view model, fed by a repository for book bk1 that talks to the local API
 * server, turns one refresh into a single list: the caller's header first, then a part row, then
 * its chapter rows. IO work runs inline through a scheduler hook, and idling the main looper then
 * delivers the posted results to the LiveData values the assertions read. The hook is reset after
 * each test, and the server URL is set once for the class before any repository is built.
 */
package com.solvilix.news.reading.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.catalog.CatalogItem;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.reading.catalog.renderer.BookCatalogBookInfoRenderer;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import paging.PagedLoader;
import recycler.ListItem;
import recycler.LoadingIndicator;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/** The book catalog screen's data: static and user catalogs of a book joined into one list. */
@RunWith(RobolectricTestRunner.class)
public class BookCatalogViewModelTest {

    /**
     * Runs once before any test, so the system property and SBClient's static base URL both point
     * at the local server before the first request is made.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @After
    public void tearDown() {
        // Clears the scheduler hook so the immediate IO scheduler set inside a test does not carry
        // over to later tests in the same JVM.
        RxJavaHooks.reset();
    }

    @Test
    public void catalogOfABookComesWithItsHeaderAndChapters() {
        // With IO work on the calling thread, refresh finishes its request before the looper is
        // idled.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        BookCatalogViewModel viewModel =
                new BookCatalogViewModel(new BookCatalogRepository(RuntimeEnvironment.getApplication(), "bk1"));
        // The test builds the header itself so the list can be checked to hold this same object by
        // identity; being selected is what makes locked chapters still show their titles below.
        BookCatalogBookInfoRenderer.Data header = new BookCatalogBookInfoRenderer.Data(1);
        header.setSelected(true);

        PagedLoader<List<ListItem>> loader = viewModel.createLoadingListener(header);
        // A one-element array lets the anonymous indicator record the call; only showNoMore is
        // tracked, and the other callbacks are ignored.
        final boolean[] noMore = {false};
        loader.refresh(new LoadingIndicator() {
            @Override public void start() { }
            @Override public void finish() { }
            @Override public void showError() { }
            @Override public void showNoMore() { noMore[0] = true; }
        });
        // Runs the work posted to the main thread; without it the LiveData values would still be
        // unset.
        shadowOf(Looper.getMainLooper()).idle();

        // The whole catalog comes in one request.
        assertTrue(noMore[0]);
        assertEquals(Boolean.TRUE, viewModel.getAvailable().getValue());
        List<ListItem> items = viewModel.getCatalogs().getValue();
        // Five rows: the header, one part row and three chapter rows, which match the part's three
        // children.
        assertEquals(5, items.size());
        assertSame(header, items.get(0));
        // Three chapters are of form 0; the part heading is not counted.
        assertEquals(3, header.getAmount());

        CatalogItem part = (CatalogItem) items.get(1);
        assertEquals("第一部分", part.description);
        assertEquals(338, part.getItemType());
        assertEquals(3, part.children.size());

        CatalogItem first = (CatalogItem) items.get(2);
        assertEquals("bk1-c1", first.title);
        assertEquals(339, first.getItemType());
        // The first chapter is open, so it is both checked and selectable.
        assertTrue(first.checked);
        assertTrue(first.selectable);

        // The third chapter is locked (the second is a trial chapter).
        CatalogItem third = (CatalogItem) items.get(4);
        assertFalse(third.checked);
        assertFalse(third.selectable);
        // A member (selected) sees every title even where the chapter is locked.
        assertTrue(third.visibleTitle);
    }
}
