/*
 * Builds the plan screen's list rows: createViewHolder maps each integer view type to a holder
 * class and a layout, and the holders report taps back through the PlanListener callbacks declared
 * here. The view-type numbers given to this adapter must match the switch cases below. Otherwise
 * the row cannot be created.
 */
package app.news.plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvilix.news.R;

import recycler.BaseAdapter;
import recycler.BaseListAdapter;
import recycler.BaseViewHolder;
import recycler.ListItem;

public class PlanAdapter extends BaseAdapter<PlanAdapter.PlanListener> {

    /**
     * Callback set shared by the plan row holders. They read it through getListener and check it
     * for null before calling it, so a missing listener only drops the action.
     */
    public interface PlanListener extends BaseListAdapter.ItemClickListener {
        void onTypeChanged(int type);

        void onTaskClick(String taskId);

        void onPlanStepClick(String stepId, String stepName);

        void onStepClick();

        void onMoreTasksClick();

        void onRecommendClick();

        void onCreatePlanClick();

        void onTodayWordsClick();

        void onUserPlanClick(String planId);

        void onOfficialPlanClick(int planSpecId, String planName);

        void onFinishedPlanClick(String planId);

        void onWordReviewClick();

        void onReloadClick();
    }

    public PlanAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<? extends ListItem, ? extends BaseListAdapter.ItemClickListener>
    createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        // Types 1 to 4 and 6 to 12 are handled. Type 5, or any other value, reaches the default
        // case and throws IllegalArgumentException, so a new row type needs a case here before any
        // row uses it.
        switch (viewType) {
            case 1: {
                return new RecommendPlanViewHolder(inflater.inflate(R.layout.item_plan_empty, parent, false));
            }
            case 2: {
                return new PlanRecommendListHolder(inflater.inflate(R.layout.item_plan_recommend, parent, false));
            }
            case 3: {
                return new PlanCardHolder(inflater.inflate(R.layout.item_plan_official, parent, false));
            }
            case 4: {
                return new PlanTrialHolder(inflater.inflate(R.layout.item_plan_user, parent, false));
            }
            case 6: {
                // Type 6 is the all-tasks row, bound with a ReadingProgress count.
                return new AllTasksViewHolder(inflater.inflate(R.layout.item_plan_finished_line, parent, false));
            }
            case 7: {
                return new PlanRecommendHolder(inflater.inflate(R.layout.item_plan_finished_official, parent, false));
            }
            case 8: {
                return new BookHolder(inflater.inflate(R.layout.item_plan_finished_user, parent, false));
            }
            case 9: {
                return new PlanStepHolder(inflater.inflate(R.layout.item_plan_step, parent, false));
            }
            case 10: {
                // Type 10 rotates vocabulary words in place, and type 11 shows a count of words
                // with a tappable arrow.
                return new WordReviewViewHolder(inflater.inflate(R.layout.item_plan_word_review, parent, false));
            }
            case 11: {
                return new TodayWordsViewHolder(inflater.inflate(R.layout.item_plan_today_words, parent, false));
            }
            case 12:{
                // Type 12 is the load-failure row with its reload button.
                return new LoadFailureViewHolder(inflater.inflate(R.layout.item_plan_load_failure, parent, false));
            }
            default:
                throw new IllegalArgumentException("unknown type:" + viewType);
        }
    }
}
