/*
 * Hosts a horizontal list of recommended plans inside one row of the outer list. The constructor
 * sets up the layout manager, spacing decoration, adapter and click handling once, and bind only
 * swaps the nested adapter's items. Tapping a plan opens its detail page in a web screen built by
 * WebIntentBuilder, or shows a short toast when the plan or its URL is missing. The "all" button
 * calls the listener's onStepClick and reports the click.
 */
package app.news.plan;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.news.R;
import com.solvilix.news.common.web.NewsWebViewListener;
import com.solvilix.news.home.evvedor.plan.vm.SimplePlan;
import com.solvilix.news.readplan.recommend.PlanRecommendAdapter;
import decoration.SpaceItemDecoration;
import news.bean.PlanHolder;
import recycler.BaseListAdapter;
import recycler.BaseViewHolder;

/**
 * <p>Name: PlanRecommendListHolder </p>
 * <p>Description: 计划推荐列表 Holder</p>
 */
class PlanRecommendListHolder extends BaseViewHolder<PlanHolder, PlanAdapter.PlanListener> {

    private final PlanRecommendAdapter planAdapter;

    public PlanRecommendListHolder(View itemView) {
        super(itemView);
        final View allButton = findView(R.id.tv_all);
        // Wired once in the constructor, because the handler needs no bound data.
        allButton.setOnClickListener(v -> onAllClicked(v));
        RecyclerView planRecyclerView = (RecyclerView) findView(R.id.rv_plan_recommend);
        planRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        final Resources res = getContext().getResources();
        final int space1 = res.getDimensionPixelSize(com.arialyy.aria.R.dimen.margin7);
        final int space0 = res.getDimensionPixelSize(com.arialyy.aria.R.dimen.margin10);
        // The first spacing comes from margin7 and the other two from margin10. How each is
        // applied depends on SpaceItemDecoration.
        planRecyclerView.addItemDecoration(new SpaceItemDecoration(space1, space0, space0));

        planAdapter = new PlanRecommendAdapter(getContext());
        planAdapter.setItemClickListener(new BaseListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SimplePlan item = planAdapter.getItem(position);
                // A null item or an empty detailPageUrl ends with a short toast, and no screen is
                // launched.
                if (item == null || TextUtils.isEmpty(item.detailPageUrl)) {
                    Toast.makeText(getContext(), R.string.read_plan_page_url_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The plan's detail page is opened with NewsWebViewListener attached to the web
                // screen.
                final Intent intent = new WebIntentBuilder(getContext())
                        .url(item.detailPageUrl).listener(NewsWebViewListener.class).build();
                getContext().startActivity(intent);
            }
        });
        planRecyclerView.setAdapter(planAdapter);
    }

    @SensorsDataInstrumented
    private void onAllClicked(View v) {
        final PlanAdapter.PlanListener listener = getListener();
        if (listener != null) {
            listener.onStepClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void bind(PlanHolder data) {
        // The nested adapter's items are replaced on every bind. How the nested list refreshes is
        // up to PlanRecommendAdapter.setItems.
        planAdapter.setItems(data.plans);
    }
}
