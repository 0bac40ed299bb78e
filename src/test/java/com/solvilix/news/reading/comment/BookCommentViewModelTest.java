/*
 * Checks how the comment view model lays out the first page of bk16's comments. Rows come out as
 * the header passed in, then the user's own comment, then a first-comment row, then other users'
 * comments. After one refresh with an inline IO scheduler and an idled main looper, the LiveData
 * rows are checked by type and content. The same rows are then fed to a fresh adapter to show that
 * each non-header row can be inflated and bound.
 */
package com.solvilix.news.reading.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.common.readingmodel.api.BookCommentPage;
import com.solvilix.news.reading.comment.renderer.BookCommentBookInfoRenderer;
import com.solvilix.news.reading.comment.renderer.BookCommentViewHolder;
import com.solvilix.news.reading.comment.renderer.FirstCommentRenderer;
import com.solvilix.news.reading.comment.renderer.MyCommentRenderer;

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

/** The book comments list: the first page of a book's comments turned into the list's rows. */
@RunWith(RobolectricTestRunner.class)
public class BookCommentViewModelTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Resets the IO hook set inside the test, so later tests get the normal scheduler.
     */
    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void firstPageStartsWithBookInfoThenOwnCommentThenOthers() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        Application app = RuntimeEnvironment.getApplication();
        BookCommentViewModel viewModel = new BookCommentViewModel(new BookCommentPageLoader(app, "bk16"));
        // The header is built with the adapter's BOOK_INFO view type, so the adapter can create a
        // holder for it like any other row.
        BookCommentBookInfoRenderer.Data header = new BookCommentBookInfoRenderer.Data(BookCommentAdapter.BOOK_INFO);

        PagedLoader<BookCommentPage> pager = viewModel.createPager(header);
        pager.refresh(new LoadingIndicator() {
            @Override public void start() { }
            @Override public void finish() { }
            @Override public void showError() { }
            @Override public void showNoMore() { }
        });
        // Delivers the main-thread postings that fill getFirstPage and getComments.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.TRUE, viewModel.getFirstPage().getValue());
        List<ListItem> rows = viewModel.getComments().getValue();
        // Four rows: header, own comment c9, first comment c1, and bob's comment.
        assertEquals(4, rows.size());
        assertSame(header, rows.get(0));
        // The header's amount comes out as 3, the count of the three comment rows below it.
        assertEquals(3, header.getAmount());
        assertEquals("c9", ((MyCommentRenderer.Data) rows.get(1)).getComment().id);
        FirstCommentRenderer.Data first = (FirstCommentRenderer.Data) rows.get(2);
        assertEquals("c1", first.getComment().id);
        // With the user's own comment above it, the first comment keeps a square top.
        assertEquals(false, first.getRoundedTop());
        assertEquals("bob", ((BookCommentViewHolder.BookCommentItem) rows.get(3)).getBookCommentInfo().nickname);

        // The adapter draws each of the rows.
        BookCommentAdapter adapter = new BookCommentAdapter(app);
        adapter.setData(rows);
        FrameLayout parent = new FrameLayout(app);
        // Starts at 1, so the header row is not inflated or bound in this loop.
        for (int i = 1; i < rows.size(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            // The raw BaseViewHolder cast is why the method suppresses unchecked and rawtypes
            // warnings.
            adapter.onBindViewHolder((recycler.BaseViewHolder) holder, i);
            assertTrue(holder.itemView != null);
        }
    }
}
