/*
 * Lists the user's past plans page by page and opens PlanDetailActivity for a tapped one. A
 * PagedLoader field asks the server for pages of ten; the first page replaces the adapter data and
 * later pages are appended, after filterItems removes running plans and ids already shown. The
 * LoadingRecyclerView drives the loader once onCreate calls refresh.
 */
package com.solvilix.news.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.PlanApiService;
import com.solvilix.news.common.model.UserPlan;
import com.solvilix.news.common.model.UserPlansRes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

import paging.PagedLoader;

import adapter.PlanListAdapter;

public class PlanListActivity extends NewsActivity
{
    private PlanListAdapter adapter;

    public static Intent createIntent(Context context)
    {
        return new Intent(context, PlanListActivity.class);
    }

    /**
     * A refresh replaces the rows and a later page is appended to them.
     */
    private void showPlans(List<UserPlan> plans, boolean isLoadMore)
    {
        if (isLoadMore) {
            adapter.addItems(plans);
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
                // The tapped UserPlan travels to the detail screen as JSON inside the intent.
                startActivity(PlanDetailActivity.createIntent(PlanListActivity.this, userPlan));
            }
        });
        recyclerView.getView().addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setColorSchemeResourcesImpl(R.color.color_28bea0);
        recyclerView.setAdapter(adapter);
        // The loader must be set before refresh, which starts the first page request.
        recyclerView.setListener(this.loadingCallback);
        recyclerView.refresh();
    }

    @Override
    protected void onDestroy()
    {
        // Drops the page in flight so a late page does not reach a destroyed activity.
        this.loadingCallback.release();
        super.onDestroy();
    }

    /**
     * Built when the activity object is created, but it reads the adapter only when a page
     * arrives, which comes after onCreate has set it.
     */
    private final PagedLoader<UserPlansRes> loadingCallback = new PagedLoader<UserPlansRes>() {
        @Override
        protected Observable<UserPlansRes> requestPage(int page)
        {
            // Ten plans per page; the first argument is the page size and the second the page
            // number.
            return PlanApiService.getInstance(PlanListActivity.this).fetchUserPlanList(10, page);
        }

        @Override
        protected boolean isEmpty(UserPlansRes data)
        {
            // A page with a missing or empty list counts as empty.
            return data.objects == null || data.objects.isEmpty();
        }

        private String getItemId(UserPlan item)
        {
            return item.id;
        }

        private boolean shouldSkip(UserPlan item)
        {
            // Entries with status 1, the plan still running, are left out of the history.
            return item.status == 1;
        }

        @Override
        protected void onRefresh(UserPlansRes data)
        {
            showPlans(filterItems(data.objects, false), false);
        }

        @Override
        protected void onLoadMore(UserPlansRes data)
        {
            showPlans(filterItems(data.objects, true), true);
        }

        /**
         * Drops the entries to skip and, on a later page, the ones the list already shows.
         */
        private List<UserPlan> filterItems(List<UserPlan> items, boolean isLoadMore)
        {
            List<UserPlan> result = new ArrayList<>();
            if (items == null) {
                return result;
            }
            // On a refresh the set starts empty, so only repeats within that page are dropped.
            // Because add returns false for an id already present, a repeated id inside one page
            // is also caught: with a and b shown, a page of a, c, c keeps only c.
            Set<String> shown = new HashSet<>();
            if (isLoadMore) {
                for (UserPlan item : adapter.getData()) {
                    shown.add(getItemId(item));
                }
            }
            for (UserPlan item : items) {
                if (!shouldSkip(item) && shown.add(getItemId(item))) {
                    result.add(item);
                }
            }
            return result;
        }
    };
}
