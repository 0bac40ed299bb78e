/*
 * Footer row for the review list: bind does nothing, and the item carries only the view type it
 * passes to ListItem.
 */
package news.review2;

import android.view.View;

import recycler.BaseViewHolder;
import recycler.ListItem;
import review.ReviewMultiTypeAdapter;

public class FooterViewHolder extends BaseViewHolder<FooterViewHolder.FooterItem, ReviewMultiTypeAdapter.ReviewListener> {

    public FooterViewHolder(View view) {
        super(view);

    }

    @Override public void bind(FooterItem item) {

    }

    public static class FooterItem extends ListItem {

        public FooterItem(int viewType) {
            super(viewType);
        }
    }
}
