/*
 * Binds a PlanCardItem into a plan card. It shows the background and book cover images, the title,
 * a days-left string, a 0–100 progress bar with a percentage label, finished markers, a coloured
 * info panel and a task area. The task area holds either a single renew row or task views made by
 * a PlanTaskAdapter, with at most two shown unless the item is expanded. Each click handler reads
 * the listener at click time, forwards the item's stepId, planId or this row's position when a
 * listener exists, and always reports the click to the Sensors Data tracker.
 */
package app.news.plan;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.misc.image.ImageLoader;
import com.solvilix.ui.cview.HorizontalProgressView;
import app.widget.util.ColorUtils;
import news.bean.PlanCardItem;
import recycler.BaseViewHolder;

/**
 * <p>Name: PlanCardHolder </p>
 * <p>Description: 计划卡片</p>
 */
class PlanCardHolder extends BaseViewHolder<PlanCardItem, PlanAdapter.PlanListener> {

    private final ImageView coverView, bookCoverView, deleteView;
    private final View taskFinishedView, taskFinishedIconView, titleArrowView;
    private final View planInfoBackground, languageLabelView;
    private final TextView planTitleView, leftDaysView;
    private final TextView taskProgressView, expandButton;
    private final HorizontalProgressView progressView;
    private final LinearLayout taskContainer;
    private final CardView cardView;
    /**
     * Pixel size of the margin13 dimension. It is applied as the card's bottom margin only for
     * items whose hasMargin is set; other items get 0.
     */
    private final int cardBottomMargin;
    private final ImageLoader imageLoader;
    private final LayoutInflater layoutInflater;
    /**
     * Used here only as a factory for task views, which are added straight into taskContainer
     * rather than shown through a list view.
     */
    private final PlanTaskAdapter taskAdapter;

    public PlanCardHolder(final View itemView) {
        super(itemView);

        coverView = (ImageView) findView(R.id.iv_cover);
        titleArrowView = findView(R.id.iv_title_arrow);
        planTitleView = (TextView) findView(R.id.tv_plan_title);
        leftDaysView = (TextView) findView(R.id.tv_left_days);
        deleteView = (ImageView) findView(R.id.iv_plan_delete);
        progressView = (HorizontalProgressView) findView(R.id.hp_plan_task_progress);
        // The range is fixed at 0..100, so item.progress is read as a percentage, matching the
        // "%d%%" label below.
        progressView.setMaxProgress(100);
        taskProgressView = (TextView) findView(R.id.tv_plan_task_progress);
        taskFinishedView = findView(R.id.tv_task_finished);
        taskFinishedIconView = findView(R.id.iv_task_finished);
        planInfoBackground = findView(R.id.bg_plan_info);

        taskContainer = (LinearLayout) findView(R.id.ll_task_container);
        expandButton = (TextView) findView(R.id.tv_expand_btn);
        bookCoverView = (ImageView) findView(R.id.iv_book_cover);
        cardView = (CardView) findView(R.id.card_view);
        languageLabelView = findView(R.id.iv_book_language_label);
        cardBottomMargin = getContext().getResources().getDimensionPixelSize(com.arialyy.aria.R.dimen.margin13);
        imageLoader = new ImageLoader(getContext());
        layoutInflater = LayoutInflater.from(getContext());
        taskAdapter = new PlanTaskAdapter(getContext());
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void bind(final PlanCardItem item) {
        // 背景图片
        imageLoader.loadUrl(item.coverUrl).into(coverView);
        // 书封面
        imageLoader.loadUrl(item.bookCoverUrl).placeholder(R.drawable.bg_shape_book_cover).into(bookCoverView);
        // 标题和剩余天数
        planTitleView.setText(item.title);
        // item.leftDays fills the format argument of the read_plan_left_days string resource.
        leftDaysView.setText(getContext().getString(R.string.read_plan_left_days, item.leftDays));
        // 进度条
        progressView.setProgress(item.progress);
        // "%d%%" prints the number followed by a literal percent sign, so 45 becomes "45%". The
        // DefaultLocale lint warning is suppressed for this call.
        taskProgressView.setText(String.format("%d%%", item.progress));
        taskFinishedView.setVisibility(item.finished ? View.VISIBLE : View.GONE);
        taskFinishedIconView.setVisibility(item.finished ? View.VISIBLE : View.GONE);
        // 背景色
        planInfoBackground.setBackgroundColor(ColorUtils.safeParseColor(item.color));
        // 事件监听
        planTitleView.setOnClickListener(v -> onTitleClicked(item, v));
        // The arrow beside the title leads to the same onPlanStepClick call as the title itself.
        titleArrowView.setOnClickListener(v -> onCoverClicked(item, v));
        deleteView.setOnClickListener(v -> onDeleteClicked(item, v));
        // The label and the arrow drawable both follow item.expanded: collapse with an up arrow
        // when the full list is shown, expand with a down arrow otherwise.
        expandButton.setText(item.expanded ? R.string.collapse : R.string.expand);
        expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                item.expanded ? R.drawable.icon_plan_up_arrow : R.drawable.icon_plan_down_arrow, 0);
        expandButton.setOnClickListener(v -> onExpandClicked(item, v));

        // 任务列表
        boolean renew = item.taskState != 0 || item.tasks == null || item.tasks.isEmpty();
        // renew is true when taskState is non-zero or there are no tasks. The expand button shows
        // only for a real task list with more than two entries. Because !renew is tested first,
        // size() is only called when tasks is known to be non-null.
        expandButton.setVisibility(!renew && item.tasks.size() > 2 ? View.VISIBLE : View.GONE);
        ((ViewGroup.MarginLayoutParams) cardView.getLayoutParams()).bottomMargin = item.hasMargin ? cardBottomMargin : 0;
        // The label's visibility follows showLanguageLabel, and its enabled state follows
        // isIdle(), so it can be shown but disabled.
        languageLabelView.setVisibility(item.showLanguageLabel ? View.VISIBLE : View.GONE);
        languageLabelView.setEnabled(item.isIdle());

        // Child views from the previous bind must be removed first, or a recycled card would keep
        // piling up old task rows.
        taskContainer.removeAllViews();
        if (renew) {
            // Inflated without attaching, so the container's layout params apply. It is then added
            // explicitly.
            final View renewView = layoutInflater.inflate(R.layout.item_plan_task_renew, taskContainer, false);
            renewView.findViewById(R.id.tv_renew_btn).setOnClickListener(this::onRenewClicked);
            taskContainer.addView(renewView);
        } else {
            int totalCount = item.tasks.size();
            int count = totalCount;
            // Two or fewer tasks are always shown in full. Above two, the count is 2 when
            // collapsed or every task when expanded. For example, five tasks give 2 collapsed and
            // 5 expanded.
            if (totalCount > 2) {
                count = item.expanded ? totalCount : 2;
            }

            taskAdapter.setItems(item.tasks);
            // Replaced on every bind. It looks up the holder's listener when a task is tapped, so
            // whatever listener is current at that moment receives the task.
            taskAdapter.setClickListener(new PlanTaskAdapter.TaskClickListener() {
                @Override
                public void onTaskSelected(String task) {
                    final PlanAdapter.PlanListener listener = getListener();
                    if (listener != null) {
                        listener.onTaskClick(task);
                    }
                }
            });
            for (int i = 0; i < count; i++) {
                // No view is offered for reuse, since the container was emptied above. Views are
                // added in index order, so the first count tasks appear.
                final View taskView = taskAdapter.getView(i, null, taskContainer);
                taskContainer.addView(taskView);
            }
        }
    }

    @SensorsDataInstrumented
    private void onTitleClicked(PlanCardItem item, View v) {
        final PlanAdapter.PlanListener listener = getListener();
        if (listener != null) {
            listener.onPlanStepClick(item.stepId, item.planId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCoverClicked(PlanCardItem item, View v) {
        final PlanAdapter.PlanListener listener = getListener();
        if (listener != null) {
            listener.onPlanStepClick(item.stepId, item.planId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onDeleteClicked(PlanCardItem item, View v) {
        final PlanAdapter.PlanListener listener = getListener();
        if (listener != null) {
            // Sends the layout position, which matches what is on screen, together with the plan
            // id.
            listener.onOfficialPlanClick(getLayoutPosition(), item.planId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onExpandClicked(PlanCardItem item, View v) {
        // Negative positions and positions at or past getItemCount() are rejected. Those clicks
        // are still tracked before returning.
        int adapterPosition = getAdapterPosition();
        if (adapterPosition < 0 || adapterPosition >= getItemCount()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        final PlanAdapter.PlanListener listener = getListener();
        if (listener != null) {
            // The item's own flag is flipped, and the listener only receives the position. The new
            // label, arrow and task count appear when the card is bound again. Without a listener,
            // nothing changes.
            item.expanded = !item.expanded;
            listener.onTypeChanged(adapterPosition);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRenewClicked(View v) {
        PlanAdapter.PlanListener listener = getListener();
        if (listener != null) {
            listener.onCreatePlanClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
