/*
 * Shows Plan items in rows inflated from the home-detail plan layout. BaseListAdapter supplies the
 * items, the inflater and the click listener. Each view holder fills four text fields from its
 * plan and reports a tap as the row's adapter position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvilix.news.common.model.Plan;
import com.solvilix.news.databinding.ItemPlanHomeDetailBinding;

import recycler.BaseListAdapter;

/**
 * The plans a user can join: name, length, deposit and reward. A tap reports the row's position to
 * the item click listener.
 */
public class PlanAdapter extends BaseListAdapter<PlanAdapter.PlanViewHolder, BaseListAdapter.ItemClickListener, Plan> {

    public PlanAdapter(Context context) {
        super(context);
    }

    @Override
    protected PlanViewHolder createItemViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return new PlanViewHolder(ItemPlanHomeDetailBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlanViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    static class PlanViewHolder extends BaseListAdapter.BaseViewHolder<BaseListAdapter.ItemClickListener> {
        private final ItemPlanHomeDetailBinding binding;

        PlanViewHolder(ItemPlanHomeDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is looked up when the click happens rather than when the holder is
            // built, so a listener set later still gets taps. A negative position means the row is
            // no longer bound, so the tap is dropped.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (getListener() != null && position >= 0) {
                    getListener().onItemClick(position);
                }
            });
        }

        void bind(Plan plan) {
            binding.title.setText(plan.name);
            // String.format uses the default locale for the number, and each count is put into a
            // fixed label. For example, durationDays 21 shows as "21天".
            binding.period.setText(String.format("%d天", plan.durationDays));
            binding.coins.setText(String.format("保证金%d贝壳", plan.price));
            binding.reward.setText(String.format("完成返回%d贝壳", plan.prizeCoins));
        }
    }
}
