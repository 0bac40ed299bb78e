/*
 * Binds a PlanItem into a recommended-plan tile. It shows the cover, the name, the level with its
 * detail in full-width parentheses, and the target text. When badgeUrl is non-empty, the badge
 * image is shown and the finished text's top icon is cleared. Otherwise the badge is hidden and
 * the finished icon is drawn above that text. Tapping the tile sends item.id to
 * onFinishedPlanClick and reports the click to the tracker.
 */
package app.news.plan;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.solvilix.news.R;
import com.solvilix.news.misc.image.ImageLoader;
import news.bean.PlanItem;
import recycler.BaseViewHolder;

/**
 * <p>Name: PlanRecommendHolder </p>
 * <p>Description: 计划条目的 ViewHolder</p>
 */
class PlanRecommendHolder extends BaseViewHolder<PlanItem, PlanAdapter.PlanListener> {

    private final ImageView coverView;
    private final ImageView badgeView;
    private final TextView finishedView;
    private final TextView planNameView, planLevelView, planTargetView;
    private final ImageLoader imageLoader;

    public PlanRecommendHolder(View itemView) {
        super(itemView);
        coverView = (ImageView) findView(R.id.iv_bg_cover);
        finishedView = (TextView) findView(R.id.tv_finished);
        badgeView = (ImageView) findView(R.id.iv_badge);
        // Hidden from the start. bind sets the visibility both ways on each call, so a recycled
        // tile never keeps an earlier badge.
        badgeView.setVisibility(View.GONE);
        planNameView = (TextView) findView(R.id.tv_plan_name);
        planLevelView = (TextView) findView(R.id.tv_plan_level);
        planTargetView = (TextView) findView(R.id.tv_plan_target);
        imageLoader = new ImageLoader(getContext());
    }

    @Override
    public void bind(final PlanItem item) {
        imageLoader.loadUrl(item.coverUrl).into(coverView);
        planNameView.setText(item.name);
        // Level "B1" with detail "Intermediate" renders as "B1（Intermediate）". A null part prints
        // as the text "null".
        planLevelView.setText(String.format("%s（%s）", item.level, item.levelDetail));
        planTargetView.setText(item.targetText);

        // A new listener is set on every bind, so the click sends the id of the item currently
        // shown.
        itemView.setOnClickListener(v -> {
            final PlanAdapter.PlanListener listener = getListener();
            if (listener != null) {
                listener.onFinishedPlanClick(item.id);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        if (!TextUtils.isEmpty(item.badgeUrl)) {
            badgeView.setVisibility(View.VISIBLE);
            imageLoader.loadUrl(item.badgeUrl).into(badgeView);
            finishedView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            badgeView.setVisibility(View.GONE);
            finishedView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.icon_plan_finished, 0, 0);
        }
    }
}
