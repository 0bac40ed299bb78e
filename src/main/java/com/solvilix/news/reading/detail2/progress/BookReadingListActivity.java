/*
 * Shows a paged list of the users who are reading one book, with a header row, the current user's
 * own progress and then everyone else. newIntent packs the book as JSON, a reader count and a
 * display flag into the intent, and onCreate unpacks them into the book field and a header item.
 * It then hooks a PagedLoader to the LoadingRecyclerView. Each page the loader fetches arrives in
 * onRefresh or onLoadMore, and both feed showProgress, which turns the response into typed rows
 * and either replaces or appends the adapter's items. The book field is shared by requestPage,
 * page tracking and the toolbar title, and onCreate sets it before loading starts.
 */
package com.solvilix.news.reading.detail2.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.base.http.Model;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.R;
import com.solvilix.news.common.HomepageIntentFactory;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.model.ReadingInProcessUser;
import com.solvilix.news.common.model.ReadingProgressRes;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import paging.PagedLoader;
import rx.Observable;
import tracking.TrackHelper;
import recycler.ListItem;

import java.util.ArrayList;
import java.util.List;

public class BookReadingListActivity extends NewsActivity {

    private BookReadingProgressAdapter progressAdapter;
    /**
     * Built once in onCreate and put back at position 0 on every refresh, because a refresh
     * replaces the whole list.
     */
    private BookReadingProgressHeaderRenderer.HeaderData headerItem;

    private Book book;
    /**
     * Pages are fetched through this loader and handed back through onRefresh for the first page
     * and onLoadMore for later ones; it is released in onDestroy.
     */
    private final PagedLoader<ReadingProgressRes> pagingCallback = new PagedLoader<ReadingProgressRes>() {

        @Override
        protected Observable<ReadingProgressRes> requestPage(int page) {
            // Page size is fixed at 10, and the page index is whatever the loader passes in.
            return ReadV3ApiService.getInstance().getReadingInProgressUsers(book.bookId, page, 10);
        }

        @Override
        protected void onLoadMore(ReadingProgressRes modal) {
            showProgress(modal, false);
        }

        @Override
        protected void onRefresh(ReadingProgressRes modal) {
            showProgress(modal, true);
        }

        @Override
        protected boolean isEmpty(ReadingProgressRes modal) {
            return modal == null || modal.objects.isEmpty();
        }

    };

    public static Intent newIntent(Context context, Book book, int readerAmount,
                                   boolean displayLanguage) {
        Intent intent = new Intent(context, BookReadingListActivity.class);
        // The keys and the JSON form here must match what onCreate reads back with getStringExtra
        // and Model.fromJson.
        intent.putExtra("extra_book", Model.toJson(book));
        intent.putExtra("extra_reader_amount", readerAmount);
        intent.putExtra("extra_display_language", displayLanguage);
        return intent;
    }


    /**
     * Row types used here are 1 for the header, 3 for the own-progress row, 4 for the first other
     * user on a refreshed page and 2 for the rest. For example, if myProcess is null and objects
     * holds B and C, a refresh gives header, B as type 4 with top rounding (only the header
     * precedes it), then C as type 2. If myProcess is A and objects holds A, B and C, it gives
     * header, A as type 3, and B and C as type 2: index 0 is skipped, so no type 4 row appears.
     */
    private void showProgress(ReadingProgressRes modal, boolean refresh) {

        List<ListItem> data = new ArrayList<>();

        if (refresh) {

            data.add(headerItem);

            // 在第一页的时候，把自己放进去。
            if (modal.myProcess != null) {
                ProgressUserData myProgressItem = new ProgressUserData(3);
                myProgressItem.setUser(modal.myProcess);
                data.add(myProgressItem);
            }
        }

        // 现在把用户数据放进去
        if ((modal != null) && (modal.objects != null) && !modal.objects.isEmpty()) {

            int size = modal.objects.size();
            for (int i = 0; i < size; i++) {

                ReadingInProcessUser itemData = modal.objects.get(i);

                // 自己的进度已经在上面显示，这里跳过
                if (modal.myProcess == null || !TextUtils.equals(modal.myProcess.userId, itemData.userId)) {

                    // 其它页和第一页除第一个外都是普通显示
                    if (!refresh || i != 0) {

                        ProgressUserData userData = new ProgressUserData(2);
                        userData.setUser(itemData);
                        data.add(userData);
                    } else
                        // 第一页的第一个单独显示
                    {

                        ProgressUserData userData = new ProgressUserData(4);
                        userData.setUser(itemData);
                        // 前面只有头部时为 true
                        userData.setTopRounded(data.size() == 1);
                        data.add(userData);
                    }
                }
            } // end for.
        }

        // A refresh replaces all adapter items; a later page is appended after the rows already
        // shown.
        if (refresh) {
            progressAdapter.setItems(data);
        } else {
            progressAdapter.addItems(data);
        }
    }

    @Override
    protected Toolbar findToolbarById() {
        // Supplies the white toolbar from this layout to the base activity.
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_reading_list);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // A missing reader count falls back to 0, and a missing display flag falls back to false.
        book = Model.fromJson(intent.getStringExtra("extra_book"), Book.class);
        int amountInProgress = intent.getIntExtra("extra_reader_amount", 0);
        boolean displayLanguage = intent.getBooleanExtra("extra_display_language", false);

        // Type 1 marks the header row; the display-language flag decides whether the header is
        // highlighted.
        headerItem = new BookReadingProgressHeaderRenderer.HeaderData(1);
        headerItem.setBook(book);
        headerItem.setAmount(amountInProgress);
        headerItem.setHighlighted(displayLanguage);

        final LoadingRecyclerView recyclerView = findViewById(R.id.loading_recycler_view);
        progressAdapter = new BookReadingProgressAdapter(this);
        progressAdapter.setListener(new BookReadingProgressAdapter.ProgressItemListener() {
            @Override
            public void onUserClick(@Nullable String userId) {
                // Opens the tapped user's homepage, passing the possibly null id straight through.
                startActivity(HomepageIntentFactory.createHomepageIntent(BookReadingListActivity.this, userId));
            }

            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerView.setAdapter(progressAdapter);

        // The paging callback is attached before startLoading, so the pages it fetches go to
        // showProgress.
        recyclerView.setListener(pagingCallback);
        recyclerView.startLoading();

        TrackHelper.getInstance().trackBookReadersPv(book.bookId, book.nameCn);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader is released only after the base class has finished its own teardown.
        pagingCallback.release();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The title is the book's Chinese name, taken from the book that onCreate parsed.
        getToolbar().setTitle(book.nameCn);
    }
}
