/*
 * View holder for a footer row; bind ignores the item, so the row shows only its inflated layout.
 */
package readrecord;

import android.view.View;

import com.solvilix.news.article.read.record.RecordAdapter;

import recycler.BaseViewHolder;
import recycler.ListItem;

public class RecordFooterHolder extends BaseViewHolder<ListItem, RecordAdapter.RecordAdapterListener> {

    public RecordFooterHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ListItem item) {

    }

}
