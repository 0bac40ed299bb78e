/*
 * Binds a reading plan's books into a list. Each row shows a cover loaded from its URL, the title,
 * and either a progress bar on a 0 to 100 scale or a finished marker once progress reaches 100.
 * The owner sets the current book id and whether labels show. Binding then marks only the row
 * whose objectId matches that id, and only while labels are on. A language marker appears
 * according to a per-item flag.
 */
package com.solvilix.news.readplan.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.news.R;
import com.solvilix.news.misc.image.ImageLoader;
import com.solvilix.news.readplan.model.UserReadPlanItem;
import com.solvilix.ui.cview.HorizontalProgressView;

import recycler.BaseListAdapter;

class ReadPlanBookAdapter extends BaseListAdapter<ReadPlanBookAdapter.BookViewHolder, BaseListAdapter.ItemClickListener, UserReadPlanItem> {

    private final ImageLoader imageLoader;

    private String currentBookId = "";

    private boolean showLabel = false;

    public ReadPlanBookAdapter(Context context) {
        super(context);
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder viewHolder, int position) {
        final UserReadPlanItem book = getItem(position);
        // No item at this position, so the row is left as it is.
        if (book == null) return;
        this.imageLoader.loadUrl(book.coverUrl)
                .placeholder(R.drawable.bg_shape_book_cover)
                .into(viewHolder.coverImage);
        // INVISIBLE rather than GONE keeps the label's space, so marked and unmarked rows share
        // one layout. For example, current id "b2" marks only the row whose objectId is "b2", and
        // only while showLabel is true.
        viewHolder.labelView.setVisibility(TextUtils.equals(currentBookId, book.objectId) && showLabel ? View.VISIBLE : View.INVISIBLE);
        viewHolder.progressView.setProgress(book.readPercentage);
        viewHolder.nameView.setText(book.nameCn);
        // At exactly 100 the finished marker replaces the progress bar; 99 still shows the bar at
        // 99 of 100.
        viewHolder.finishedView.setVisibility(book.readPercentage == 100 ? View.VISIBLE : View.GONE);
        viewHolder.progressView.setVisibility(book.readPercentage == 100 ? View.GONE : View.VISIBLE);

        viewHolder.languageLabelView.setVisibility(book.displayLanguage ? View.VISIBLE : View.GONE);
        // Visibility follows displayLanguage alone, while the enabled state is set only when
        // language is 0.
        viewHolder.languageLabelView.setEnabled(book.language == 0);
    }

    @Override
    protected BookViewHolder onCreateItemViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return new BookViewHolder(inflater.inflate(R.layout.item_plan_book_list, parent, false));
    }

    /**
     * Both setters only store a value and trigger no rebind, so they affect rows bound after the
     * call.
     */
    public void setCurrentBookId(final String currentBookId) {
        this.currentBookId = currentBookId;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    static class BookViewHolder extends BaseViewHolder<ItemClickListener> {
        /**
         * Field initializers run after super(itemView) returns, so findView already has the item
         * view to search.
         */
        private final ImageView coverImage =
                (ImageView) findView(R.id.iv_book_cover);
        private final View labelView =
                findView(R.id.tv_label);
        private final HorizontalProgressView progressView =
                (HorizontalProgressView) findView(R.id.hp_book_progress);
        private final TextView nameView;

        private final View finishedView;
        private final View languageLabelView;

        public BookViewHolder(View itemView) {
            super(itemView);
            // readPercentage is a percentage, so the bar's maximum is set to 100 to match.
            progressView.setMaxProgress(100);
            nameView =
                    (TextView) findView(R.id.tv_book_name);
            finishedView = findView(R.id.iv_book_finished);
            languageLabelView = findView(R.id.iv_book_language_label);
        }
    }
}
