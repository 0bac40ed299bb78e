/*
 * Shows a list of level tabs next to a paged list of books for the selected level. onCreate sets
 * up both lists and then requests the levels. Once the levels are mapped into labels, they fill
 * the tab adapter and the content view refreshes. Paging runs through the listener: each request
 * uses the selected label's id and a page index, and each result either replaces or extends the
 * product list. One CompositeSubscription tracks page requests; it is cleared when the tab changes
 * and unsubscribed when the screen is destroyed.
 */
package com.solvilix.news.home.reading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.base.android.listener.ItemClickListener;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import biz.BizExceptionHandler;
import com.solvilix.biz.common.cview.loading.PagedLoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.reading.ReadingApi;
import com.solvilix.news.common.readingmodel.api.BookInfo;
import com.solvilix.news.common.readingmodel.api.BookListRes;
import com.solvilix.news.common.readingmodel.api.LevelsRes;
import com.solvilix.news.common.readingmodel.biz.Book;
import com.solvilix.news.common.readingmodel.biz.Label;
import com.solvilix.news.common.readingmodel.biz.Product;
import com.solvilix.news.common.readingmodel.biz.ReadingDataMapper;
import com.solvilix.news.home.reading.adapter.LabelTabAdapter;
import com.solvilix.news.home.reading.adapter.ProductAdapter;
import decoration.SpacingItemDecoration;
import com.solvilix.news.reading.detail2.BookDetailActivityV2;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 书籍的不同难度列表
 */
public class BookLevelActivity extends NewsActivity {

    /**
     * Returns an explicit Intent without extras; the level tabs come only from the levels request.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, BookLevelActivity.class);
    }

    /**
     * Collects page-request subscriptions from the listener. clear() cancels them and leaves the
     * set reusable, while unsubscribe() in onDestroy closes it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private ReadingDataMapper mapper;
    private LoadingRecyclerView contentView;
    private LabelTabAdapter tabAdapter;
    private ProductAdapter productAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_level);
        mapper = new ReadingDataMapper();

        RecyclerView tabLayout = (RecyclerView) this.findViewById(R.id.id_recycler_view_tab);
        tabLayout.setLayoutManager(new LinearLayoutManager(this));

        tabAdapter = new LabelTabAdapter(this);
        // Cancels page requests for the previous level before refreshing, so a slow response
        // cannot replace or extend the list for the newly chosen level.
        tabAdapter.setTabSelectListener(new LabelTabAdapter.TabSelectListener() {
            @Override
            public void onTabSelected() {
                if (subscriptions != null) {
                    subscriptions.clear();
                }
                contentView.refresh();
            }
        });
        tabLayout.setAdapter(tabAdapter);

        // Assigned before loadLevels runs, since the tab listener and showLabels both refresh this
        // view.
        contentView = (LoadingRecyclerView) this.findViewById(R.id.id_recycler_view_content);
        contentView.setColorSchemeResourcesImpl(R.color.color_base_theme);

        // The margin6 dimension, in pixels, is added once as spacing decoration on the inner
        // RecyclerView.
        int spacing = getResources().getDimensionPixelSize(R.dimen.margin6);
        contentView.getView().addItemDecoration(new SpacingItemDecoration(spacing));
        productAdapter = new ProductAdapter(this);
        contentView.setAdapter(productAdapter);
        // Registered before any refresh, so the refresh started by showLabels already has a
        // request builder.
        contentView.setListener(listener);

        productAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position gives a Product whose goods holds the bookId that opens the
                // detail screen.
                Product<Book> product = productAdapter.getItem(position);
                startActivity(BookDetailActivityV2.createIntent(BookLevelActivity.this, product.goods.bookId));
            }

            @Override
            public void onFooterClick() {

            }
        });

        // Levels are requested last, so every view, adapter and the listener exist before the
        // response calls showLabels.
        loadLevels();
    }

    private void loadLevels() {
        ReadingApi.getInstance(this)
                .fetchLevels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<LevelsRes>() {
                    @Override
                    public void onSuccess(LevelsRes data) {
                        if (mapper != null) {
                            List<Label> result = mapper.toLevelLabels(data.objects);
                            showLabels(result);
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // If the levels fail, showLabels is skipped and this path triggers no
                        // refresh.
                        BizExceptionHandler.handle(e);
                    }
                });
    }

    /**
     * The labels go into the tab adapter first; refresh then builds its request from the selected
     * position among them.
     */
    private void showLabels(List<Label> data) {
        if (tabAdapter != null) {
            tabAdapter.setData(data);
            contentView.refresh();
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) this.findViewById(R.id.toolbar_white);
    }

    /**
     * refresh true swaps in the mapped page; false appends it. A null response is ignored.
     */
    private void showBooks(BookListRes res, boolean refresh) {
        if (res != null) {
            List<Product<Book>> data = mapper.toBookProducts(res.objects);
            if (refresh) {
                productAdapter.setData(data);
            } else {
                productAdapter.addData(data);
            }
        }
    }

    private PagedLoadingListener<BookListRes, BookInfo> listener = new PagedLoadingListener<BookListRes, BookInfo>() {
        @Override
        public int getTotal(BookListRes listRes) {
            return listRes.total;
        }

        @Override
        public int getCount(BookListRes listRes) {
            // A missing objects list counts as 0 items, while a page holding 15 books reports 15.
            // getTotal returns the response's total as given.
            return listRes.objects == null ? 0 : listRes.objects.size();
        }

        @Override
        public boolean shouldIgnore(BookInfo data) {
            // Every BookInfo in a page is kept; none is skipped.
            return false;
        }

        @Override
        public String getItemId(BookInfo data) {
            return data.bookId;
        }

        @Override
        public void addSubscription(Subscription subscription) {
            // Page subscriptions land here so a tab change or onDestroy can stop them.
            subscriptions.add(subscription);
        }

        @Override
        public Observable<BookListRes> createRequest(int pageIndex) {
            // The variable named tag holds the selected level label's id, or an empty id when no
            // label is at that position; it is sent with the page index.
            Label label = tabAdapter.getItem(tabAdapter.getSelectedPosition());
            String tag = label == null ? "" : label.id;
            return ReadingApi.getInstance(BookLevelActivity.this)
                    .fetchBooksByLevel(tag, pageIndex);
        }

        @Override
        public void onLoadMore(BookListRes listRes) {
            showBooks(listRes, false);
        }

        @Override
        public void onRefresh(BookListRes listRes) {
            showBooks(listRes, true);
        }
    };

    @Override
    protected void onDestroy() {
        // Stops any page request still in flight; anything added to the composite later is
        // unsubscribed immediately.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        super.onDestroy();
    }
}
