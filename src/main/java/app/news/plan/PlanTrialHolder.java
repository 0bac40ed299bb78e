/*
 * Binds a PlanDetail into a trial-plan card laid out like the regular plan card. It shows the
 * cover, a trial label, the title, a days-left string, a percentage bar, finished markers, the
 * card colour and a task area. The task area shows either the renew row relabelled with
 * trial-finished texts and a buy button, or task views from a PlanTaskAdapter, with at most two
 * shown unless enabled is set. Clicks reach the listener when one is set, using the item's cover,
 * name and tag fields, and each click is reported to the Sensors Data tracker.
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
import news.bean.PlanDetail;
import recycler.BaseViewHolder;

/**
 * <p>Name: PlanTrialHolder </p>
 * <p>Description: 阅读计划试用版</p>
 */
class PlanTrialHolder extends BaseViewHolder<PlanDetail, PlanAdapter.PlanListener> {

    private final ImageView coverView;
    private final View moreArrowView, taskFinishedView, trialLabelView, taskFinishedIconView, deleteView;
    private final View languageLabelView;
    private final TextView titleView, daysLeftView, progressTextView, expandButton;
    private final HorizontalProgressView progressView;
    private final LinearLayout taskContainer;
    private final CardView cardView;
    /**
     * Pixel size of margin13. It is used as the card's bottom margin only when item.flag is set;
     * otherwise the margin is 0.
     */
    private final int cardBottomMargin;
    private final ImageLoader imageLoader;
    private final LayoutInflater layoutInflater;
    /**
     * Acts only as a view factory for the task rows added to taskContainer.
     */
    private final PlanTaskAdapter taskAdapter;

    public PlanTrialHolder(View itemView) {
        super(itemView);
        coverView = (ImageView) findView(R.id.iv_book_cover);
        trialLabelView = findView(R.id.iv_trial_label);
        moreArrowView = findView(R.id.iv_more_arrow);
        titleView = (TextView) findView(R.id.tv_book_name);
        daysLeftView = (TextView) findView(R.id.tv_left_days);
        deleteView = findView(R.id.iv_plan_delete);
        progressView = (HorizontalProgressView) findView(R.id.hp_plan_task_progress);
        progressTextView = (TextView) findView(R.id.tv_plan_task_progress);
        taskFinishedView = findView(R.id.tv_task_finished);
        taskFinishedIconView = findView(R.id.iv_task_finished);

        taskContainer = (LinearLayout) findView(R.id.ll_task_container);
        expandButton = (TextView) findView(R.id.tv_expand_btn);
        cardView = (CardView) findView(R.id.card_view);
        languageLabelView = findView(R.id.iv_book_language_label);
        cardBottomMargin = getContext().getResources().getDimensionPixelSize(com.arialyy.aria.R.dimen.margin13);
        imageLoader = new ImageLoader(getContext());
        layoutInflater = LayoutInflater.from(getContext());
        taskAdapter = new PlanTaskAdapter(getContext());
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void bind(final PlanDetail item) {
        // 书封面
        imageLoader.loadUrl(item.description).placeholder(R.drawable.bg_shape_book_cover).into(coverView);
        // 标题和剩余天数
        trialLabelView.setVisibility(item.done ? View.VISIBLE : View.GONE);
        // The title text is taken from item.author.
        titleView.setText(item.author);
        // item.pageCount fills the format argument of the days-left string.
        daysLeftView.setText(getContext().getString(R.string.read_plan_left_days, item.pageCount));
        // 进度条
        progressView.setProgress(item.index);
        // item.index drives both the bar and the label, so 30 gives the text "30%".
        progressTextView.setText(String.format("%d%%", item.index));
        // Both finished markers follow item.vip together.
        taskFinishedView.setVisibility(item.vip ? View.VISIBLE : View.GONE);
        taskFinishedIconView.setVisibility(item.vip ? View.VISIBLE : View.GONE);
        // 背景色
        cardView.setCardBackgroundColor(ColorUtils.safeParseColor(item.source));

        // 事件监听
        titleView.setOnClickListener(v -> onTitleClicked(item, v));
        // The arrow leads to the same onPlanStepClick call as the title.
        moreArrowView.setOnClickListener(v -> onMoreClicked(item, v));
        deleteView.setOnClickListener(v -> onDeleteClicked(item, v));
        // enabled plays the expanded role here: collapse with an up arrow when set, expand with a
        // down arrow otherwise.
        expandButton.setText(item.enabled ? R.string.collapse : R.string.expand);
        expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                item.enabled ? R.drawable.icon_plan_up_arrow : R.drawable.icon_plan_down_arrow, 0);
        expandButton.setOnClickListener(v -> onExpandClicked(item, v));

        // 任务列表
        boolean renew = item.wordCount != 0 || item.planItems == null || item.planItems.isEmpty();
        // renew is true when wordCount is non-zero or planItems is null or empty. Testing !renew
        // first means size() runs only on a non-null, non-empty list, and the button shows only
        // for more than two items.
        expandButton.setVisibility(!renew && item.planItems.size() > 2 ? View.VISIBLE : View.GONE);
        ((ViewGroup.MarginLayoutParams) cardView.getLayoutParams()).bottomMargin = item.flag ? cardBottomMargin : 0;
        // Visibility follows item.open, and the enabled state follows isIdle().
        languageLabelView.setVisibility(item.open ? View.VISIBLE : View.GONE);
        languageLabelView.setEnabled(item.isIdle());

        // The previous bind's children must be cleared first, or a recycled card would stack old
        // rows.
        taskContainer.removeAllViews();
        if (renew) {
            final View renewView = layoutInflater.inflate(R.layout.item_plan_task_renew, taskContainer, false);
            // This local titleView hides the field of the same name and refers only to the renew
            // row's own title.
            TextView titleView = renewView.findViewById(R.id.tv_title);
            TextView infoTextView = renewView.findViewById(R.id.tv_info);
            TextView renewButton = renewView.findViewById(R.id.tv_renew_btn);
            titleView.setText(R.string.read_plan_task_trail_finished);
            infoTextView.setText(R.string.read_plan_task_trail_finished_info);
            // The shared renew layout's texts are overwritten with the trial-finished title, info
            // text and a buy-now label.
            renewButton.setText(R.string.buy_now);
            // Passes item.tag to onUserPlanClick, unlike the regular card's renew row, which calls
            // onCreatePlanClick.
            renewButton.setOnClickListener(v -> onRenewClicked(item, v));
            taskContainer.addView(renewView);
        } else {
            int totalCount = item.planItems.size();
            int count = totalCount;
            // With four items and enabled false, count is 2. With enabled true, all four are
            // shown.
            if (totalCount > 2) {
                count = item.enabled ? totalCount : 2;
            }

            taskAdapter.setItems(item.planItems);
            // Replaced on every bind. It reads the holder's listener only when a task is tapped.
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
                // No view is offered for reuse, and the views are added in index order.
                final View taskView = taskAdapter.getView(i, null, taskContainer);
                taskContainer.addView(taskView);
            }
        }
    }

    @SensorsDataInstrumented
    private void onTitleClicked(PlanDetail item, View v) {
        final PlanAdapter.PlanListener listener = getListener();
        if (listener != null) {
            listener.onPlanStepClick(item.cover, item.name);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onMoreClicked(PlanDetail item, View v) {
        final PlanAdapter.PlanListener listener = getListener();
        if (listener != null) {
            listener.onPlanStepClick(item.cover, item.name);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onDeleteClicked(PlanDetail item, View v) {
        final PlanAdapter.PlanListener listener = getListener();
        if (listener != null) {
            // Sends the on-screen layout position together with item.name.
            listener.onOfficialPlanClick(getLayoutPosition(), item.name);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onExpandClicked(PlanDetail item, View v) {
        int adapterPosition = getAdapterPosition();
        // Negative positions and positions at or past getItemCount() are rejected, but the click
        // is still tracked.
        if (adapterPosition < 0 || adapterPosition >= getItemCount()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        final PlanAdapter.PlanListener listener = getListener();
        if (listener != null) {
            // The enabled flag is flipped only when a listener will receive the position. The new
            // state is drawn on the next bind.
            item.enabled = !item.enabled;
            listener.onTypeChanged(adapterPosition);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRenewClicked(PlanDetail item, View v) {
        PlanAdapter.PlanListener listener = getListener();
        if (listener != null) {
            listener.onUserPlanClick(item.tag);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
