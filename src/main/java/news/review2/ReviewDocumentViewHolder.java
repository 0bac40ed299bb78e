/*
 * Shows the message text from a UgcPermission in a single text view.
 */
package news.review2;

import android.view.View;
import android.widget.TextView;

import com.solvilix.biz.reading.model.api.UgcPermission;
import com.solvilix.news.R;

import recycler.BaseViewHolder;
import recycler.ListItem;
import review.ReviewMultiTypeAdapter;

public class ReviewDocumentViewHolder extends BaseViewHolder<ReviewDocumentViewHolder.ReviewDocumentItem,
        ReviewMultiTypeAdapter.ReviewListener> {
    private final TextView permissionView;

    public ReviewDocumentViewHolder(View view) {
        super(view);
        permissionView = view.findViewById(R.id.tv_review_document);
    }

    @Override
    public void bind(ReviewDocumentItem item) {
        // With a null item or permission the text is left untouched, so a recycled holder keeps
        // whatever message it showed before.
        if (item != null && item.permission != null) {
            permissionView.setText(item.permission.msg);
        }
    }

    public static class ReviewDocumentItem extends ListItem {
        public UgcPermission permission;

        public ReviewDocumentItem(int viewType) {
            super(viewType);
        }
    }
}
