/*
 * Spacer row for the review list: bind does nothing, and the item carries only its view type.
 */
package news.review2;

import android.view.View;

import recycler.BaseViewHolder;
import recycler.ListItem;
import review.ReviewMultiTypeAdapter;

public class SpaceViewHolder extends BaseViewHolder<SpaceViewHolder.SpaceItem, ReviewMultiTypeAdapter.ReviewListener> {


    public SpaceViewHolder(View view) {
        super(view);
    }

    @Override public void bind(SpaceItem item) {

    }


    public static class SpaceItem extends ListItem {


        public SpaceItem(int viewType) {
            super(viewType);
        }
    }
}
