/*
 * Placeholder row with a fixed layout: it keeps no views or listeners, and bind ignores its item.
 */
package news.study.review;

import android.view.View;

import com.solvilix.news.study.StudyWordsAdapter;

import recycler.BaseViewHolder;
import recycler.ListItem;

public class EmptyReviewRenderer extends BaseViewHolder<ListItem, StudyWordsAdapter.StudyActionListener> {

    public EmptyReviewRenderer(View view) {
        super(view);
    }

    @Override
    public void bind(ListItem data) {
    }
}
