/*
 * Lists the user's purchased books page by page and lets each one be added to the desk. A
 * PagingPresenter asks ReadV3ApiService for each page and reports the item count and server total.
 * It routes a refresh to showBooks, which replaces the items and puts the total in the title, and
 * routes later pages to showBooks so they are appended. Subscriptions handed to subscribe are
 * gathered in a CompositeSubscription that is cleared in onDestroy, while the add-to-desk request
 * is bound to the DESTROY event instead. Tapping a book opens its detail screen with request code
 * 17, and onActivityResult copies the desk states that screen returns onto the matching rows.
 */
package com.solvilix.news.reading.purchased;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.readingmodel.api.PurchasedBookInfo;
import com.solvilix.news.common.readingmodel.api.PurchasedBooksRes;
import com.solvilix.news.reading.LauncherHelper;
import com.trello.rxlifecycle.ActivityEvent;

import com.solvilix.biz.common.error.RespErrorHandler;
import app.schedule.MainThreadSchedulers;

import java.util.List;

import paging.PagingPresenter;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PurchasedBooksActivity extends NewsActivity {

    private PurchasedBooksAdapter adapter;
    /**
     * Holds the subscriptions of the page requests so they can all be cancelled together in
     * onDestroy.
     */
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Supplies the paging presenter with its request, its counting and its display steps;
     * responses reach the adapter only through showBooks.
     */
    PagingPresenter<PurchasedBooksRes> loadingListener = new PagingPresenter<PurchasedBooksRes>() {
        @Override
        public void subscribe(Subscription subscription) {
            compositeSubscription.add(subscription);
        }

        @Override
        public rx.Observable<PurchasedBooksRes> createRequest(int pageIndex) {
            return ReadV3ApiService.getInstance().getPurchasedBooks(pageIndex);
        }

        @Override
        public int countItems(PurchasedBooksRes res) {
            // The number of items on this page and the server-side total are both handed to the
            // presenter as reported by the response.
            return res.objects.size();
        }

        @Override
        public int parseTotal(PurchasedBooksRes res) {
            return res.total;
        }

        @Override
        public void onPageLoaded(PurchasedBooksRes res) {
            showBooks(res, false);
        }

        @Override
        public void onRefreshed(PurchasedBooksRes res) {
            showBooks(res, true);
        }
    };


    public static Intent newIntent(Context context) {
        return new Intent(context, PurchasedBooksActivity.class);
    }

    private void showBooks(PurchasedBooksRes res, boolean refresh) {
        if (refresh) {
            adapter.setItems(res.objects);
            // The title carries the server total, not the count loaded so far; for example, a
            // total of 12 gives "已购书籍 (12)" even when fewer rows are loaded.
            getToolbar().setTitle("已购书籍" + " (" + res.total + ")");
        } else {
            adapter.addItems(res.objects);
        }
    }

    @Override
    protected Toolbar findToolbarById() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 17 is the request code used in onBookClick, so only results from the book detail screen
        // are handled here.
        if (requestCode == 17) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The ids and status lists are read as parallel lists, so ids[i] takes
                    // status[i]. For example, ids [x, y] with status [true, false] mark the row
                    // whose bookId is x as on the desk and the row for y as off it.
                    List<String> ids = data.getStringArrayListExtra("book_id");
                    List<Boolean> status = (List<Boolean>) data.getSerializableExtra("desk_status");

                    if (adapter == null) {
                        return;
                    }
                    if (ids == null || status == null) {
                        return;
                    }
                    List<PurchasedBookInfo> items = adapter.getData();
                    // Every loaded row is checked against each returned id, so duplicates of a
                    // book are all updated and redrawn one by one.
                    for (int i = 0; i < ids.size(); i++) {
                        for (int j = 0; j < items.size(); j++) {
                            PurchasedBookInfo item = items.get(j);
                            if (TextUtils.equals(item.bookId, ids.get(i))) {
                                item.onDesk = status.get(i);
                                adapter.notifyItemChanged(j);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchased_books);

        LoadingRecyclerView recyclerView = (LoadingRecyclerView) findViewById(R.id.id_recycler_view);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_recycler_view_eee));
        recyclerView.getView().addItemDecoration(decoration);


        // Change animations are turned off so that notifyItemChanged after a desk update redraws
        // the row without the crossfade.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getView().getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }

        recyclerView.setListener(loadingListener);
        recyclerView.setColorSchemeResourcesImpl(R.color.color_base_theme);
        // The adapter is created and its listener set before startLoading, so the first page has
        // an adapter to fill.
        recyclerView.setAdapter(adapter = new PurchasedBooksAdapter(this));
        adapter.setListener(new PurchasedBooksAdapter.OnBookActionListener() {
            @Override
            public void onBookClick(int position, String bookId) {
                // Request code 17 is what onActivityResult checks before it reads the returned
                // desk states.
                startActivityForResult(LauncherHelper.INSTANCE.createBookDetailIntent(PurchasedBooksActivity.this, bookId), 17);
            }

            @Override
            public void onAddToDeskClick(int position, String bookId) {
                addToDesk(position, bookId);
            }
        });
        recyclerView.startLoading();
    }

    /**
     * Sends the add request on the io scheduler and handles the result on the main thread, and the
     * request is dropped once the activity reaches DESTROY. On success it flags the row at the
     * given position as on the desk and redraws it, which disables that row's button; on failure
     * the error goes to RespErrorHandler.
     */
    private void addToDesk(int position, String bookId) {

        ReadV3ApiService.getInstance().addBookToDesk(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement json) {
                        showToast("已加入「书桌-全部书籍」");
                        ((PurchasedBookInfo) adapter.getItem(position)).onDesk = true;
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        RespErrorHandler.handle(error);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeSubscription != null) {
            // Cancels the page requests collected by subscribe; the add-to-desk call is cut off
            // separately by its DESTROY binding.
            compositeSubscription.unsubscribe();
        }
    }
}
