/*
 * Section heading row: the whole item view must be a TextView, and bind sets its text from
 * TitleData.
 */
package app.plan.ui;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;
import recycler.ListItem;
import search.SearchPageAdapter;

public class TitleViewHolder extends BaseViewHolder<TitleViewHolder.TitleData, SearchPageAdapter.SearchPageListener> {

    private final TextView textView;

    public TitleViewHolder(View itemView) {
        super(itemView);

        // Casts the root view itself, so a layout whose root is not a TextView fails here.
        textView = (TextView) itemView;
    }

    @Override
    public void bind(TitleData item) {
        textView.setText(item.text);
    }

    public static class TitleData extends ListItem {

        public String text;

        public TitleData(int itemType) {
            super(itemType);
        }
    }
}
