/*
 * Shows a horizontal row of reading-plan badges and turns taps into URL requests on the page
 * listener. The constructor wires three things: the all-plans button, a horizontally scrolling
 * RecyclerView backed by a BadgePlanAdapter with equal spacing, and that adapter's click
 * callbacks. bind only hands the model's plan list to the adapter. Every navigation goes through
 * getListener(), and each path skips the call when no listener is set.
 */
package app.ralrevel;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.readplan.model.ReadPlan;

import java.util.List;

import decoration.SpaceItemDecoration;

import membership.page.BadgePlanAdapter;
import membership.page.MembershipPageAdapter;

import recycler.BaseViewHolder;
import recycler.ListItem;

public class BadgePlansViewHolder extends BaseViewHolder<BadgePlansViewHolder.BadgePlansModel, MembershipPageAdapter.MembershipPageListener> {
    private final BadgePlanAdapter adapter;
    private final RecyclerView plansView;

    public BadgePlansViewHolder(View itemView) {
        super(itemView);
        findView(R.id.btn_all_plans).setOnClickListener(this::onAllPlansClick);

        plansView = (RecyclerView) findView(R.id.rv_badge_plans);
        adapter = new BadgePlanAdapter(getContext());
        plansView.setAdapter(adapter);
        plansView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The same pixel size is passed for all three spacing arguments, so changing this one
        // dimension resource changes every gap together.
        int mar = getContext().getResources().getDimensionPixelSize(com.arialyy.aria.R.dimen.margin7);
        plansView.addItemDecoration(new SpaceItemDecoration(mar, mar, mar));
        adapter.setListener(new BadgePlanAdapter.OnPlanClickListener() {
            // Called by the adapter through onLastClick. It opens a fixed plans page whose URL
            // matches the button's URL except for the utm_term value.
            @Override
            public void onLastClick() {
                MembershipPageAdapter.MembershipPageListener listener = getListener();
                if (listener != null) {
                    listener.openUrl("https://web.reading.example/reading/sale/plans?utm_source=reading_app&utm_medium=APP&utm_term=%E7%95%85%E8%AF%BB%E4%BC%9A%E5%91%98%E4%B8%93%E5%8C%BA-%E4%B8%93%E5%B1%9E%E8%AE%A1%E5%88%92%E5%BE%BD%E7%AB%A0%EF%BC%88%E5%88%92%E5%88%B0%E6%9C%80%E5%90%8E%EF%BC%89&utm_content=%E5%85%A8%E9%83%A8%E8%AE%A1%E5%88%92%E8%90%BD%E5%9C%B0%E9%A1%B5&utm_campaign=%E9%98%85%E8%AF%BB%E5%AD%A6%E4%B9%A0%E8%AE%A1%E5%88%92");
                }
            }

            // Forwards the plan's own target URL unchanged; with no listener the tap is dropped.
            @Override
            public void onSalePageClick(String targetUrl) {
                MembershipPageAdapter.MembershipPageListener listener = getListener();
                if (listener != null) {
                    listener.openUrl(targetUrl);
                }
            }
        });
    }

    @Override
    public void bind(BadgePlansModel data) {
        // A null model leaves the adapter's earlier plans in place rather than clearing them.
        if (data == null) {
            return;
        }
        adapter.setPlans(data.plans);
    }

    /**
     * The trackViewOnClick call at the end runs even when no listener opened the page, so the tap
     * is always recorded.
     */
    @SensorsDataInstrumented
    private void onAllPlansClick(View v) {
        MembershipPageAdapter.MembershipPageListener listener = getListener();
        if (listener != null) {
            listener.openUrl("https://web.reading.example/reading/sale/plans?utm_source=reading_app&utm_medium=APP&utm_term=%E7%95%85%E8%AF%BB%E4%BC%9A%E5%91%98%E4%B8%93%E5%8C%BA-%E4%B8%93%E5%B1%9E%E8%AE%A1%E5%88%92%E5%BE%BD%E7%AB%A0&utm_content=%E5%85%A8%E9%83%A8%E8%AE%A1%E5%88%92%E8%90%BD%E5%9C%B0%E9%A1%B5&utm_campaign=%E9%98%85%E8%AF%BB%E5%AD%A6%E4%B9%A0%E8%AE%A1%E5%88%92");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Row model carrying the plans handed to BadgePlanAdapter; the int passed to ListItem is the
     * row's type value.
     */
    public static class BadgePlansModel extends ListItem {
        public List<ReadPlan> plans;

        public BadgePlansModel(int type) {
            super(type);
        }
    }
}
