/*
 * Renders the study-plan card: a header, a horizontal grid of plans from StudyPlanAdapter, a dot
 * indicator, and two links that both open the item's url. The grid stacks up to three rows per
 * column, and GridPageSnapHelper is kept at the layout manager's span count. A scroll listener
 * turns the first fully visible position into a page index for the indicator. bind sets the span
 * counts, data, dot count and click targets together. A plan tap opens that plan's detail page
 * through the listener.
 */
package com.solvilix.news.home.reading.tab.recommend.renderers;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.home.evvedor.plan.vm.SimplePlan;
import com.solvilix.news.misc.cview.PagerDotIndicator;

import java.util.List;

import decoration.SpacingDecoration;
import app.reading.home.ReadingHomeAdapter;
import app.reading.home.StudyPlanAdapter;
import recycler.BaseViewHolder;
import recycler.ListItem;
import snap.GridPageSnapHelper;
import tinting.DensityUtil;

public class StudyPlanRenderer extends BaseViewHolder<StudyPlanRenderer.StudyPlanItem, ReadingHomeAdapter.ReadingHomeView> {

    private final GridLayoutManager layoutManager;
    private final StudyPlanAdapter adapter;
    private final View seeAllView;
    private final TextView sellAllView;
    private final TextView descView;
    private final TextView titleView;
    private final GridPageSnapHelper pagerSnapHelper;
    private final PagerDotIndicator indicator;

    public StudyPlanRenderer(View view) {
        super(view);
        seeAllView = findView(R.id.tv_see_all);
        sellAllView = (TextView) findView(R.id.tv_sell_all_plan);
        descView = (TextView) findView(R.id.tv_desc);
        titleView = (TextView) findView(R.id.tv_title);
        RecyclerView rv = (RecyclerView) findView(R.id.rv_content);
        // A horizontal orientation with span count 3 means three rows per column; bind lowers the
        // span when there are fewer than three plans.
        layoutManager = new GridLayoutManager(getContext(), 3, LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);
        adapter = new StudyPlanAdapter(getContext());
        adapter.setOnItemClickListener(this::onPlanClicked);
        rv.setAdapter(adapter);
        Resources res = getContext().getResources();
        int rightMargin = res.getDimensionPixelSize(R.dimen.margin8);
        // The first spacing argument is 0 and the second is margin8 in pixels.
        SpacingDecoration decoration = new SpacingDecoration(0, rightMargin);
        rv.addItemDecoration(decoration);
        pagerSnapHelper = new GridPageSnapHelper();
        pagerSnapHelper.setSpanCount(3);
        pagerSnapHelper.attachToRecyclerView(rv);
        indicator = (PagerDotIndicator) findView(R.id.pager_indicator);
        indicator.setCurrentDotWidth(res.getDimensionPixelSize(R.dimen.width5));
        indicator.setDotColor(ContextCompat.getColor(getContext(), R.color.color_e0e0e0));
        indicator.setCurrentDotColor(ContextCompat.getColor(getContext(), R.color.color_e0e0e0));
        indicator.setDotGap(DensityUtil.dpToPx(getContext(), 5f));
        indicator.setDotRadius(DensityUtil.dpToPx(getContext(), 2.5f));
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
                if (lm == null) {
                    return;
                }
                int firstCompleteVisibleItem = lm.findFirstCompletelyVisibleItemPosition();
                // When no item is fully visible, the position is -1 and the indicator is left as
                // it is.
                if (firstCompleteVisibleItem < 0){
                    return;
                }
                // The page index is (first fully visible position + 1) / span count. With span 3,
                // positions 0 and 1 give page 0, positions 2 to 4 give page 1, and position 5
                // gives page 2.
                int currentIndex = (firstCompleteVisibleItem + 1) / lm.getSpanCount();
                indicator.setCurrentIndex(currentIndex);
                indicator.updateIfNeeded();
            }
        });
    }

    /**
     * pos comes from StudyPlanAdapter's click callback. With no listener or no plan at that
     * position, the tap does nothing.
     */
    private void onPlanClicked(int pos) {
        ReadingHomeAdapter.ReadingHomeView listener = getListener();
        if (listener != null) {
            SimplePlan plan = adapter.getItem(pos);
            if (plan != null) {
                listener.openNews(plan.detailPageUrl);
            }
        }
    }

    @SensorsDataInstrumented
    private void onSeeAllClicked(StudyPlanItem item, View v) {
        ReadingHomeAdapter.ReadingHomeView listener = getListener();
        if (listener != null) {
            listener.openNews(item.url);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the same item url as onSeeAllClicked; only the tapped view, and so what the auto-track
     * helper records, differs.
     */
    @SensorsDataInstrumented
    private void onSellAllClicked(StudyPlanItem item, View v) {
        ReadingHomeAdapter.ReadingHomeView listener = getListener();
        if (listener != null) {
            listener.openNews(item.url);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void bind(StudyPlanItem item) {
        int itemCount = item.plans.size();
        // The span count is capped at the plan count, e.g. 2 plans give span 2. The snap helper
        // gets the same value, so both agree on how many rows a column holds.
        layoutManager.setSpanCount(Math.min(itemCount, 3));
        pagerSnapHelper.setSpanCount(Math.min(itemCount, 3));
        adapter.setData(item.plans);
        // One dot per group of three plans, rounded up, whatever span count was chosen: 7 plans
        // give ceil(7/3f) = 3 dots.
        indicator.setDotSize((int) Math.ceil(itemCount / 3f));
        // The label is formatted with planCount, which is set independently of the size of plans.
        sellAllView.setText(getContext().getString(R.string.home_reading_sell_all_plan, item.planCount));
        seeAllView.setOnClickListener((v) -> onSeeAllClicked(item, v));
        sellAllView.setOnClickListener((v) -> onSellAllClicked(item, v));
        titleView.setText(item.title);
        descView.setText(item.desc);
    }

    /**
     * plans is what the grid shows; planCount is only the number shown in the label.
     */
    public static class StudyPlanItem extends ListItem {
        public List<SimplePlan> plans;
        public int planCount;
        public String url;
        public String title;
        public String desc;

        protected StudyPlanItem() {
            super(0);
        }
    }
}
