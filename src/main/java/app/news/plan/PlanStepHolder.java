/*
 * Binds a BookInfo2 as one step of a reading plan: a title, a subtitle, a finished or unfinished
 * step icon and a connecting line. A selected step hides its subtitle and shows the finished icon.
 */
package app.news.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.R;

import news.bean.BookInfo2;
import recycler.BaseViewHolder;

/**
 * <p>Name: PlanStepHolder </p>
 * <p>Description: 阅读计划步骤</p>
 */
class PlanStepHolder extends BaseViewHolder<BookInfo2, PlanAdapter.PlanListener> {

    private final TextView titleView, summaryView;
    private final View lineView;
    private final ImageView stepIcon;

    public PlanStepHolder(final View itemView) {
        super(itemView);

        titleView = (TextView) findView(R.id.tv_title);
        summaryView = (TextView) findView(R.id.tv_summary);
        lineView = findView(com.arialyy.aria.R.id.line);
        stepIcon = (ImageView) findView(R.id.iv_step);
    }

    @Override
    public void bind(BookInfo2 data) {
        // A null item returns early, so the views keep whatever the previous bind set.
        if (data == null) {
            return;
        }

        titleView.setText(data.title);
        summaryView.setText(data.selected ? "" : data.subtitle);
        stepIcon.setImageResource(data.selected ?
                R.drawable.icon_plan_step_finished : R.drawable.icon_plan_step_unfinished);
        final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) lineView.getLayoutParams();
        // When count is 1, the line's bottom is tied to the step icon's bottom. Otherwise it is
        // set to 0, which ConstraintLayout reads as PARENT_ID, so the line runs to the bottom of
        // the parent.
        params.bottomToBottom = data.count == 1 ? R.id.iv_step : 0;
    }
}
