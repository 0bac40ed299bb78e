/*
 * Shows a paged three-column grid of books and opens a book's detail page on tap. onCreate reads
 * the filter extras, builds the grid and hands the PagedLoader to the LoadingRecyclerView, which
 * drives requestPage. A refreshed page replaces the adapter's data, and later pages are appended.
 * The request source is the first identifier present: publisher, then level, then author ids.
 * onDestroy releases the loader.
 */
package com.solvilix.news.reading.detail2.author;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import bookdetail.RelativeBookAdapter;
import paging.PagedLoader;
import decoration.SpacingDecoration;
import rx.Observable;

import com.solvilix.biz.reading.model.biz.Book;
import app.reading.model.BookListItem;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.readingmodel.api.Page;
import converter.ReadingMapper;
import com.solvilix.news.reading.LauncherHelper;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import java.util.List;

public class AuthorBookListActivity extends NewsActivity {

    private RelativeBookAdapter adapter;

    private String[] authorIds;
    private String levelId;
    private String publisherId;

    private ReadingMapper converter;

    /**
     * Sets only the author ids and the title. To filter by publisher or level, the caller must add
     * extra_publisher_id or extra_level_id, which onCreate also reads.
     */
    public static Intent createIntent(Context context, String[] authorIds, String title) {
        Intent intent = new Intent(context, AuthorBookListActivity.class);
        intent.putExtra("extra_author_id", authorIds);
        intent.putExtra("extra_title", title);
        return intent;
    }

    @Override
    protected Toolbar findToolbarById() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_book_list);

        Intent intent = getIntent();
        // Without an Intent there is nothing to list, so the screen closes and returns before any
        // view is set up.
        if (intent == null) {
            finish();
            showToast("参数错误");
            return;
        }

        publisherId = intent.getStringExtra("extra_publisher_id");
        authorIds = intent.getStringArrayExtra("extra_author_id");
        levelId = intent.getStringExtra("extra_level_id");
        String title = intent.getStringExtra("extra_title");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
        converter = new ReadingMapper();

        LoadingRecyclerView recyclerView = (LoadingRecyclerView) findViewById(R.id.rv_books);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        Resources resources = getResources();
        int hSpacing = resources.getDimensionPixelSize(R.dimen.margin10);
        int vSpacing = resources.getDimensionPixelSize(R.dimen.margin7);
        // The decoration goes on the view returned by getView, which LoadingRecyclerView wraps.
        recyclerView.getView().addItemDecoration(new SpacingDecoration(vSpacing, hSpacing, hSpacing));
        adapter = new RelativeBookAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> openBook(position));
        recyclerView.setListener(loader);
        // startLoading relies on the loader field, which is already set because field initializers
        // run when the activity is constructed, before onCreate.
        recyclerView.startLoading();
    }

    /**
     * Opens detail only when both the row and its book exist, using the book's bookId.
     */
    private void openBook(int position) {
        BookListItem item = adapter.getItem(position);
        if (item != null){
            Book book = item.book;
            if (book != null){
                LauncherHelper.INSTANCE.openBookDetail(this, book.bookId);
            }
        }
    }

    /**
     * Adapts paging to this adapter. onRefresh replaces the list, onLoadMore appends, and isEmpty
     * reports a page with no books. requestPage maps each API page's objects to grid rows with
     * converter.
     */
    private final PagedLoader<List<BookListItem>> loader = new PagedLoader<List<BookListItem>>() {
        @Override
        protected void onLoadMore(List<BookListItem> books) {
            adapter.addItems(books);
        }

        @Override
        protected void onRefresh(List<BookListItem> books) {
            adapter.setData(books);
        }

        @Override
        protected boolean isEmpty(List<BookListItem> books) {
            return books.isEmpty();
        }

        @Override
        protected Observable<List<BookListItem>> requestPage(int page) {
            // Publisher takes precedence over level, and level over authors; with none set, a
            // single null value is emitted.
            if (!TextUtils.isEmpty(publisherId)) {
                return ReadV3ApiService.getInstance().getPublisherBooks(publisherId, page)
                        .flatMap(books -> Observable.just(converter.toBookCards(books.objects)));
            }
            if (!TextUtils.isEmpty(levelId)) {
                return ReadV3ApiService.getInstance().getBooksByLevel(levelId, page)
                        .flatMap(books -> Observable.just(converter.toBookCards(books.objects)));
            }
            if (authorIds != null && authorIds.length > 0) {
                return ReadV3ApiService.getInstance().getAuthorBooks(authorIds, page)
                        .flatMap(books -> Observable.just(converter.toBookCards(books.objects)));
            }
            return Observable.just(null);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loader.release();
    }
}
