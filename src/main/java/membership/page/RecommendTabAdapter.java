/*
 * Inflates a text view for each tab and binds the tab's title and selected state into it.
 */
package membership.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.news.R;
import com.solvilix.ui.cview.tl.TabAdapter;

/**
 * 推荐页 - tab适配器
 */
public class RecommendTabAdapter extends TabAdapter<TabAdapter.Tab> {

    public RecommendTabAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        // The layout's root must be a TextView, since bindView casts the view to one.
        return inflater.inflate(R.layout.item_membership_page_tab_recommend, parent, false);
    }

    @Override
    protected void bindView(View view, TabAdapter.Tab tab) {
        // A null tab leaves the view as it was inflated or last bound.
        if (tab == null) return;

        TextView textView = (TextView) view;
        textView.setSelected(tab.isSelected());
        textView.setText(tab.getTitle());
    }
}
