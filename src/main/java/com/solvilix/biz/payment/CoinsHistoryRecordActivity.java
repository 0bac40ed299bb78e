/*
 * Shows the user's coin transactions as a paged list that starts loading on creation and opens a
 * detail screen for a tapped entry. The list view drives paging through the presenter given to it,
 * and the subscriptions it hands back are collected so they can be cancelled together on destroy.
 */
package com.solvilix.biz.payment;

import android.os.Bundle;

import com.solvilix.R;
import com.solvilix.base.android.BaseRecyclerAdapter.OnItemClickListener;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.payment.api.CoinsApi;
import com.solvilix.biz.payment.api.model.CoinsTransactions;

import paging.PagingPresenter;
import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 总流水账列表
 */
public class CoinsHistoryRecordActivity extends BizActivity {

    /**
     * Collects each paging request, so onDestroy can cancel any that are still running.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private CoinsHistoryRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.biz_activity_coins_history_record);
        LoadingRecyclerView recyclerView = (LoadingRecyclerView) findViewById(R.id.loading_recycler_view);
        adapter = new CoinsHistoryRecordAdapter(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                CoinsTransactions.CoinsTransaction transaction = adapter.getItem(pos);
                // A null item is ignored instead of being passed to the detail screen.
                if (transaction == null) {
                    return;
                }
                startActivity(CoinsHistoryRecordDetailActivity.createIntent(CoinsHistoryRecordActivity.this, transaction));
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setListener(new PagingPresenter<CoinsTransactions>() {
            @Override
            public void subscribe(Subscription subscription) {
                subscriptions.add(subscription);
            }

            @Override
            public Observable<CoinsTransactions> createRequest(int page) {
                return CoinsApi.getInstance(CoinsHistoryRecordActivity.this).fetchTransactions(page);
            }

            @Override
            public int countItems(CoinsTransactions data) {
                // A response without an objects list counts as zero items instead of throwing.
                return data.objects != null ? data.objects.size() : 0;
            }

            @Override
            public int parseTotal(CoinsTransactions data) {
                return data.total;
            }

            @Override
            public void onRefreshed(CoinsTransactions data) {
                adapter.setData(data.objects);
            }

            @Override
            public void onPageLoaded(CoinsTransactions data) {
                adapter.addData(data.objects);
            }
        });
        // Triggers the first load once the adapter and the listener are both attached.
        recyclerView.refresh();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a late response from reaching the adapter of a destroyed activity.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
