/*
 * Fills the empty-result row of the search list with a hint built from a fixed prefix and a phrase
 * chosen by the result type.
 */
package app.plan.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvilix.biz.common.utils.DefinitionBuilder;
import com.solvilix.news.R;

import recycler.BaseViewHolder;
import recycler.ListItem;

import search.SearchPageAdapter;

public class SearchMoreItem extends BaseViewHolder<SearchMoreItem.SearchMoreItemData, SearchPageAdapter.SearchPageListener> {

    private final TextView emptyDescView = (TextView) findView(R.id.tv_empty_desc);

    private final int color;

    public SearchMoreItem(View itemView) {
        super(itemView);
        color = ContextCompat.getColor(getContext(), R.color.color_base_theme);
    }

    @Override
    public void bind(SearchMoreItemData data) {
        if (data == null) {
            return;
        }
        String label;
        // The type string selects the phrase: bundle, book, plan and reader_topic each have their
        // own. Any other value, null included, gets the general one, since TextUtils.equals
        // compares null without throwing.
        if (TextUtils.equals(data.type, "bundle")) {
            label = "相关的专题哦~";
        } else if (TextUtils.equals(data.type, "book")) {
            label = "相关的书籍哦~";
        } else if (TextUtils.equals(data.type, "plan")) {
            label = "相关的学习计划哦~";
        } else if (TextUtils.equals(data.type, "reader_topic")) {
            label = "相关的专栏哦~";
        } else {
            label = "相关的内容哦~";
        }
        // The builder receives the fixed prefix first and the chosen phrase after it, and the
        // built text is shown.
        final CharSequence hint = new DefinitionBuilder("暂时没有").append(label).build();
        emptyDescView.setText(hint);
    }

    public static class SearchMoreItemData extends ListItem {
        public String label;
        public String type;

        public SearchMoreItemData(int type) {
            super(type);
        }
    }
}
