/*
 * List adapter that shows the user's plans as single-choice rows with a cover, title, remaining
 * days and progress. The selection lives in the adapter as one index. Clicking a row toggles it
 * and reports the new index to the listener, or -1 when the selection is cleared, and
 * getSelectedPlanId turns the index back into a plan id. The adapter does not rebind rows after a
 * click, so the checkboxes on other rows only refresh when the listener triggers a redraw.
 */
package plan;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.widget.util.ColorUtils;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.common.model.UserDeskPlan;
import com.solvilix.news.misc.image.ImageLoader;
import com.solvilix.ui.cview.HorizontalProgressView;

import java.util.List;

import recycler.BaseListAdapter;

public class UserPlanAdapter extends BaseListAdapter<UserPlanAdapter.PlanViewHolder, BaseListAdapter.ItemClickListener, UserDeskPlan> {

    private OnPlanSelectedListener selectionListener;

    public interface OnPlanSelectedListener {
        void onPlanSelected(int position);
    }
    /**
     * -1 means nothing is selected; otherwise this is an index into the current item list.
     */
    private int selectedPosition = -1;
    private final ImageLoader imageLoader;

    public UserPlanAdapter(Context context) {
        super(context);
        imageLoader = new ImageLoader(context);
    }

    /**
     * Returns null when nothing is selected or when the stored index no longer falls inside the
     * list, e.g. index 3 with two items.
     */
    public String getSelectedPlanId() {
        List<UserDeskPlan> plans = getItems();
        if (selectedPosition >= 0 && selectedPosition < plans.size()) {
            return plans.get(selectedPosition).getId();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull PlanViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    protected PlanViewHolder onCreateItemHolder(LayoutInflater layoutInflater, @NonNull ViewGroup parent,
            int viewType) {
        return new PlanViewHolder(
                layoutInflater.inflate(R.layout.item_user_plan, parent, false)
        );
    }

    public void setSelectionListener(OnPlanSelectedListener listener) {
        this.selectionListener = listener;
    }


    /**
     * Views are looked up once when the holder is created and reused on every bind.
     */
    public class PlanViewHolder extends BaseViewHolder<ItemClickListener> {
        private final CheckBox checkBox = findView(R.id.check_box);
        private final ImageView cover = findView(R.id.iv_cover);
        private final TextView title = findView(R.id.tv_title);
        private final TextView leftDays = findView(R.id.tv_left_days);
        private final TextView progressText = findView(R.id.tv_plan_task_progress);
        private final HorizontalProgressView progressView = findView(
                R.id.hp_plan_task_progress);

        public PlanViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(UserDeskPlan plan) {
            // The checkbox state is recomputed from selectedPosition on every bind, so a recycled
            // row does not keep a stale check.
            checkBox.setChecked(selectedPosition == getLayoutPosition());
            // Plan type 0 shows a cover image loaded from its URL; any other type shows a solid
            // block of its background color.
            if (plan.getPlanType() == 0) {
                imageLoader.loadUrl(plan.getCoverUrl())
                        .into(cover);
            } else {
                cover.setImageDrawable(
                        new ColorDrawable(
                                ColorUtils.safeParseColor(
                                        plan.getBackgroundColor()
                                )
                        ));
            }

            title.setText(plan.getTitle());
            leftDays.setText(
                    getContext().getString(R.string.read_plan_left_days,
                                  plan.getLeftDays())
            );

            // The finished percentage is used as-is for both the text and the bar, e.g. 40 shows
            // "40%".
            progressText.setText(plan.getFinishedPercent() + "%");
            progressView.setProgress(plan.getFinishedPercent());
            // A new listener is set on each bind. It reads getAdapterPosition at click time, so
            // the index is current even if rows moved after binding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Clicking the selected row clears the selection; clicking any other row
                    // selects it.
                    if (selectedPosition == getAdapterPosition()) {
                        selectedPosition = -1;
                    } else {
                        selectedPosition = getAdapterPosition();
                    }
                    if (selectionListener != null) {
                        selectionListener.onPlanSelected(selectedPosition);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

}
