package com.solvilix.news.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.PlanApiService;
import com.solvilix.news.common.model.UserPlan;
import com.solvilix.news.common.model.UserPlansRes;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.internal.util.SubscriptionList;

import adapter.PlanListAdapter;

/**
 * Paged history of the user's plans. Tapping an entry opens PlanDetailActivity.
 */
public class PlanListActivity extends NewsActivity
{
    private PlanListAdapter adapter;
    /**
     * Collects every page request. onDestroy unsubscribes them all so late pages do not reach a
     * destroyed activity.
     */
    private SubscriptionList subscriptions = new SubscriptionList();

    public static Intent createIntent(Context context)
    {
        return new Intent(context, PlanListActivity.class);
    }

    private void showPlans(List<UserPlan> plans, boolean isLoadMore)
    {
        if (isLoadMore) {
            adapter.addData(plans);
        } else {
            adapter.setData(plans);
        }
    }

    @Override
    protected Toolbar findToolbarById()
    {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_list);

        LoadingRecyclerView recyclerView = (LoadingRecyclerView) findViewById(R.id.rv_plan_list);

        adapter = new PlanListAdapter(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position)
            {
                UserPlan userPlan = adapter.getItem(position);
                startActivity(PlanDetailActivity.createIntent(PlanListActivity.this, userPlan));
            }
        });
        recyclerView.getView().addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setColorSchemeResourcesImpl(R.color.color_28bea0);
        recyclerView.setAdapter(adapter);
        recyclerView.setListener(this.loadingCallback);
        // Starts the first page load; later pages come through loadingCallback.
        recyclerView.refresh();
    }

    @Override
    protected void onDestroy()
    {
        this.subscriptions.unsubscribe();
        super.onDestroy();
    }

    private LoadingListener<UserPlansRes, UserPlan> loadingCallback = new LoadingListener<UserPlansRes, UserPlan>() {
        @Override
        public Observable<UserPlansRes> createObservable(int page)
        {
            // Ten plans per page. The page number comes from the loading view.
            return PlanApiService.getInstance(PlanListActivity.this).fetchUserPlanList(10, page);
        }

        @Override
        public void onSubscribe(Subscription subscription)
        {
            PlanListActivity.this.subscriptions.add(subscription);
        }

        @Override
        public int getTotal(UserPlansRes data)
        {
            return data.total;
        }

        @Override
        public int getItemCount(UserPlansRes data)
        {
            // A missing objects list counts as zero items.
            return data.objects == null ? 0 : data.objects.size();
        }

        @Override
        public String getItemId(UserPlan item)
        {
            return item.id;
        }

        @Override
        public boolean shouldSkip(UserPlan item)
        {
            // Entries with status 1 are reported to the loader as ones to skip.
            return item.status == 1;
        }

        @Override
        public void onLoadSuccess(UserPlansRes data)
        {
            // The first page replaces the adapter data, and later pages append to it.
            showPlans(filterItems(data.objects, false), false);
        }

        @Override
        public void onLoadMoreSuccess(UserPlansRes data)
        {
            showPlans(filterItems(data.objects, true), true);
        }
    };
}
