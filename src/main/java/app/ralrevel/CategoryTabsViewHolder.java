/*
 * Shows category tabs in a wrapping flexbox row and reports tab selections to the page listener.
 * bind replaces the tab list only when resetTabs is set, then always applies selectedIndex. The
 * same model can therefore move the highlight without rebuilding the tabs.
 */
package app.ralrevel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.solvilix.news.R;

import java.util.List;

import membership.page.MembershipPageAdapter;
import membership.page.MembershipTabAdapter;

import bookgroup.LabelItem;

import recycler.BaseViewHolder;
import recycler.ListItem;

public class CategoryTabsViewHolder extends BaseViewHolder<CategoryTabsViewHolder.CategoryTabsModel, MembershipPageAdapter.MembershipPageListener> {
    private final MembershipTabAdapter tabAdapter;

    public CategoryTabsViewHolder(View itemView) {
        super(itemView);
        RecyclerView tabView = (RecyclerView) findView(R.id.rv_book_category_inner);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        tabView.setLayoutManager(layoutManager);

        // The cache and the pool both hold 15 views. The pool limit only applies to items whose
        // view type equals this layout id.
        tabView.setItemViewCacheSize(15);
        tabView.getRecycledViewPool().setMaxRecycledViews(R.layout.item_membership_page_tab_category, 15);
        tabAdapter = new MembershipTabAdapter(getContext());
        // Stable ids let RecyclerView match tab views across data changes, so
        // MembershipTabAdapter's item ids must stay fixed per tab.
        tabAdapter.setHasStableIds(true);
        tabView.setAdapter(tabAdapter);

        tabAdapter.setListener(new MembershipTabAdapter.TabClickListener() {
            // Plain item clicks are ignored. Only onTabSelected reaches the listener, with both
            // position values passed unchanged.
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onTabSelected(int pos, int subPos) {
                MembershipPageAdapter.MembershipPageListener listener = getListener();
                if (listener != null) {
                    listener.onTabSelected(pos, subPos);
                }
            }
        });
    }

    @Override
    public void bind(CategoryTabsModel data) {
        if (data == null) {
            return;
        }
        // When resetTabs is false the adapter keeps its existing tabs, so a model must set it for
        // its own tab list to be shown.
        if (data.resetTabs) {
            tabAdapter.setData(data.tabs);
        }
        tabAdapter.setSelectedPosition(data.selectedIndex);
    }

    public static class CategoryTabsModel extends ListItem {
        public List<LabelItem> tabs;
        public int selectedIndex;
        public boolean resetTabs;
        public CategoryTabsModel(int type) {
            super(type);
        }
    }
}
