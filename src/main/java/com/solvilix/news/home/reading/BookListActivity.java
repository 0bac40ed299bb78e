/*
 * Shows the books of one group as a paged list and lets the user open a book or add it to their
 * desk. newIntent packs the group id and title that onCreate reads back. onCreate wires the
 * adapter and the paging loader to the loading recycler view and starts loading. Each page request
 * reads the groupId field; a refresh replaces the adapter's items and a load-more appends them.
 * Desk additions run off the main thread and mark the row once the server accepts them.
 */
package com.solvilix.news.home.reading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

import app.news.ui.BookListAdapter;
import bookgroup.GroupBookItem;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.readingmodel.api.GroupProductsRes;
import com.solvilix.news.reading.LauncherHelper;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.trello.rxlifecycle.ActivityEvent;

import converter.ReadingMapper;

import java.util.List;

import recycler.BaseListAdapter;

import org.apache.commons.lang.StringUtils;

import paging.PagedLoader;

import rx.Observable;
import rx.schedulers.Schedulers;

import app.schedule.MainThreadSchedulers;

public class BookListActivity extends NewsActivity {
    private BookListAdapter bookAdapter;
    private ReadingMapper bookMapper;

    private String groupId;

    public static Intent newIntent(Context context, String groupId, String groupTitle) {
        Intent intent = new Intent(context, BookListActivity.class);
        // These extra keys must match the ones read in onCreate.
        intent.putExtra("key_group_id", groupId);
        intent.putExtra("key_group_title", groupTitle);
        return intent;
    }

    /**
     * Lives as long as the activity and is released in onDestroy. isEmpty counts a null response,
     * a null object list or an empty one as an empty page.
     */
    private final PagedLoader<GroupProductsRes> bookPager = new PagedLoader<GroupProductsRes>() {
        @Override
        public Observable<GroupProductsRes> requestPage(int page) {
            return ReadV3ApiService.getInstance().getGroupData(groupId, page);
        }

        @Override
        public void onRefresh(GroupProductsRes bookGroup) {
            renderGroupProducts(bookGroup, false);
        }

        @Override
        public void onLoadMore(GroupProductsRes bookGroup) {
            renderGroupProducts(bookGroup, true);
        }

        @Override
        protected boolean isEmpty(GroupProductsRes bookGroup) {
            return bookGroup == null || bookGroup.objects == null || bookGroup.objects.isEmpty();
        }
    };

    /**
     * A null response leaves the current items untouched. Otherwise the objects are mapped to list
     * items, which either replace the list or are added after it.
     */
    private void renderGroupProducts(GroupProductsRes bookGroup, boolean append) {
        if (bookGroup != null) {
            List<GroupBookItem> items = bookMapper.toBookItems(bookGroup.objects);
            if (append) {
                this.bookAdapter.appendItems(items);
            } else {
                this.bookAdapter.setItems(items);
            }
        }
    }

    /**
     * The position is captured at click time. On success the row is looked up again and only
     * marked if it still holds the same book id, because the list may have been refreshed while
     * the request was in flight.
     */
    private void addBookToDesk(final String bookId, final int position) {
        Observable observable = ReadV3ApiService.getInstance().addBookToDeskWithSource(bookId, "分组书籍-全部");
        // The request runs on the io scheduler, its result arrives on the main thread, and the
        // subscription ends when the activity is destroyed.
        observable.subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        showToast(R.string.join_to_desk_success);

                        GroupBookItem item = (GroupBookItem) bookAdapter.getItem(position);
                        if (item != null && TextUtils.equals(item.book.bookId, bookId)) {
                            item.selected = true;
                            bookAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // Shared error handling gets the first chance; only errors it does not
                        // handle are shown as a toast with their message.
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected Toolbar findToolbarById() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);

        String groupTitle = "";
        // groupId stays empty only when there is no intent; getStringExtra returns null for a
        // missing extra.
        this.groupId = "";
        Intent intent = getIntent();
        if (intent != null) {
            this.groupId = intent.getStringExtra("key_group_id");
            groupTitle = intent.getStringExtra("key_group_title");
        }

        if (getSupportActionBar() != null) {
            // StringUtils.isBlank treats null, empty and whitespace-only titles alike, so any of
            // them falls back to the default title.
            getSupportActionBar().setTitle(StringUtils.isBlank(groupTitle) ? "书籍列表" : groupTitle);
        }

        this.bookMapper = new ReadingMapper();
        LoadingRecyclerView bookList = (LoadingRecyclerView) findViewById(R.id.id_loading_recycler_view);
        this.bookAdapter = new BookListAdapter(this);
        this.bookAdapter.setOnItemClickListener(new BaseListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                GroupBookItem item = (GroupBookItem) bookAdapter.getItem(position);
                LauncherHelper.INSTANCE.openBookDetail(BookListActivity.this, item.book.bookId);
            }
        });
        this.bookAdapter.setOnDeskClickListener(new BookListAdapter.OnDeskClickListener() {
            @Override
            public void onDeskClick(int position, String bookId) {
                addBookToDesk(bookId, position);
            }
        });
        bookList.setAdapter(this.bookAdapter);
        bookList.setListener(this.bookPager);
        // Called after the adapter and listener are set, so the first page request goes through
        // bookPager.
        bookList.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.bookPager.release();
    }
}
