/*
 * Shows reading plans as cards in a RecyclerView, followed by one trailing entry that has its own
 * layout. setPlans stores the list and rebinds everything, and getItemCount and getItemViewType
 * derive the extra row from the list size. onCreateViewHolder and onBindViewHolder then split on
 * that type. A tap on a plan card sends its sale page URL to the registered OnPlanClickListener,
 * and a tap on the trailing entry calls onLastClick. Both then pass the tapped view to the
 * analytics click tracker.
 */
package membership.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.misc.image.ImageLoader;
import com.solvilix.news.readplan.model.ReadPlan;

import java.util.List;

public class BadgePlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private OnPlanClickListener listener;

    private List<ReadPlan> plans;

    /**
     * One loader, made from the constructor's context, serves every cover and badge image this
     * adapter binds.
     */
    private final ImageLoader imageLoader;

    public BadgePlanAdapter(Context context) {
        this.context = context;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getItemCount() {
        // The trailing entry exists only beside at least one plan: three plans give four rows,
        // while a null or empty list gives zero rows and no trailing entry.
        if (plans != null && !plans.isEmpty()) {
            return plans.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the last row, the trailing entry, and type 0 every plan row; with three
        // plans, position 3 is type 1 and positions 0 to 2 are type 0.
        return position == getItemCount() - 1 ? 1 : 0;
    }

    public void setPlans(List<ReadPlan> plans) {
        // The list is kept by reference and fully rebound, so later edits to the same list show
        // only after another setPlans or notify call.
        this.plans = plans;
        notifyDataSetChanged();
    }

    public void setListener(OnPlanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalViewHolder) {
            // The bounds check keeps a stray position from reaching plans.get; a plan row with no
            // matching plan is left as it was.
            if (plans != null && position >= 0 && position < plans.size()) {
                ReadPlan plan = plans.get(position);
                NormalViewHolder mHolder = (NormalViewHolder) holder;
                mHolder.titleView.setText(plan.title);
                // Builds the info line as the article amount plus a day suffix, a bar, the level
                // name, a middle dot, then the exam level names joined by full-width commas; e.g.
                // amount 30, level L and exams E1, E2 give "30天 | L·E1，E2", and no exams leave the
                // line ending in the dot.
                StringBuilder info = new StringBuilder();
                info.append(plan.articleAmount).append("天");
                info.append(" | ");
                info.append(plan.sbayLevel.name);
                info.append("·");
                int size = plan.examLevels.size();
                for (int i = 0; i < size; i++) {
                    info.append(plan.examLevels.get(i).name);
                    if (i != size - 1) {
                        info.append("，");
                    }
                }
                mHolder.infoView.setText(info);
                imageLoader.loadUrl(plan.coverUrl).into(mHolder.coverView);
                imageLoader.loadUrl(plan.badgeInfo.badgeImageUrl).into(mHolder.badgeView);

                // The lambda captures this bind's plan, so a recycled holder reports the plan it
                // was last bound to.
                mHolder.itemView.setOnClickListener(v -> {onItemClicked(plan, v);});
            }
        } else {
            holder.itemView.setOnClickListener(v -> {onLastItemClicked(v);});
        }
    }

    @SensorsDataInstrumented
    private void onItemClicked(ReadPlan plan, View v) {
        // The listener is read at click time, so setListener may be called after binding; with
        // none set, only the tracking call runs.
        if (listener != null) {
            listener.onSalePageClick(plan.salePageUrl);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onLastItemClicked(View v) {
        if (listener != null) listener.onLastClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 inflates the plan card and every other type the trailing layout, matching the 0
        // or 1 from getItemViewType.
        if (viewType == 0) {
            return new NormalViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_badge_plan_normal, parent, false));
        } else {
            return new LastViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_badge_plan_last, parent, false));
        }

    }

    static class NormalViewHolder extends RecyclerView.ViewHolder {
        private final ImageView coverView;
        private final TextView titleView;
        private final TextView infoView;
        private final ImageView badgeView;

        public NormalViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            badgeView = itemView.findViewById(R.id.iv_badge);
            titleView = itemView.findViewById(R.id.tv_plan_title);
            infoView = itemView.findViewById(R.id.tv_plan_info);
        }
    }

    static class LastViewHolder extends RecyclerView.ViewHolder {
        public LastViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * onLastClick serves the trailing entry, and onSalePageClick serves a plan card with that
     * plan's salePageUrl.
     */
    public interface OnPlanClickListener {
        void onLastClick();
        void onSalePageClick(String salePageUrl);
    }
}
