/*
 * Shows UserPlan history rows: a success or fail icon, then the joined and expired dates.
 * BaseRecyclerAdapter supplies the items and the context that onCreateItemViewHolder inflates
 * with. The view holder keeps no click handling.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.news.R;
import com.solvilix.news.common.model.UserPlan;
import com.solvilix.news.databinding.ItemPlanHistoryBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The user's past plans: whether each was passed, and when it was joined and ended.
 */
public class PlanListAdapter extends BaseRecyclerAdapter<PlanListAdapter.PlanViewHolder, BaseRecyclerAdapter.OnItemClickListener, UserPlan> {

    public PlanListAdapter(Context context) {
        super(context);
    }

    @Override
    protected PlanViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new PlanViewHolder(ItemPlanHistoryBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlanViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    /**
     * Makes a new SimpleDateFormat on each call, so no formatter state is shared between rows.
     * Locale.CHINA and the pattern give a four-digit year, then a two-digit month and day joined
     * by dots, whatever the device language. A null date returns an empty string, so a missing
     * date shows blank instead of throwing.
     */
    private static String formatDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(date);
    }

    static class PlanViewHolder extends RecyclerView.ViewHolder {
        private final ItemPlanHistoryBinding binding;

        PlanViewHolder(ItemPlanHistoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(UserPlan plan) {
            // Only STATUS_FINISHED gets the success icon. Every other status, including any status
            // added later, shows the fail icon.
            binding.ivPlanStatus.setImageResource(plan.status == UserPlan.STATUS_FINISHED
                    ? R.drawable.icon_plan_success : R.drawable.icon_plan_fail);
            binding.tvJoinedTime.setText(formatDate(plan.joinedDate));
            binding.tvExpireTime.setText(formatDate(plan.expiredDate));
        }
    }
}
