/*
 * Shows a section title with an optional leading icon and sets the row's bottom padding per model.
 */
package app.ralrevel;

import android.view.View;
import android.widget.TextView;

import com.solvilix.news.R;

import membership.page.MembershipPageAdapter;

import recycler.BaseViewHolder;
import recycler.ListItem;

public class RecommendTitleViewHolder extends BaseViewHolder<RecommendTitleViewHolder.RecommendTitleModel, MembershipPageAdapter.MembershipPageListener> {
    private final TextView titleView;
    private final int bottomPadding;

    public RecommendTitleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) findView(R.id.tv_recommend_title);
        bottomPadding = getContext().getResources().getDimensionPixelSize(com.arialyy.aria.R.dimen.padding9);
    }

    @Override
    public void bind(RecommendTitleModel data) {
        // Requires a non-null model. Only the bottom padding changes; the other three sides keep
        // their current values.
        titleView.setText(data.title);
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(),
                data.showPadding ? bottomPadding : 0);
        // The start position puts the icon on the left in left-to-right layouts and on the right
        // in right-to-left ones. An iconRes of 0 removes the icon.
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(data.iconRes, 0, 0, 0);
    }

    public static class RecommendTitleModel extends ListItem {
        public String title;
        public boolean showPadding;
        public int iconRes;
        public RecommendTitleModel(int type) {
            super(type);
        }
    }
}
