/*
 * Binds one book card of the shelf grid: cover, read progress, name, a target-setting action and a
 * selection check mark. Selection lives in a list of book ids shared with the DeskAdapter that
 * built the holder, so toggling a card here changes what the adapter later removes. Clicks go to
 * the DeskAdapter.Listener: in selection mode a tap toggles the id and reports the position,
 * otherwise the target button reports target setting and the card itself reports the article to
 * open.
 */
package app.desk2;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.biz.reading.model.biz.BookRecord;
import com.solvilix.news.R;
import com.solvilix.news.misc.cview.BookCoverView;
import com.solvilix.news.misc.cview.NumberProgressBar;
import com.solvilix.news.misc.image.ImageLoader;

import java.util.List;

import app.reading.model.BookRecordItem;
import recycler.BaseViewHolder;
import recycler.ListItem;

/* 书架列表项里的书籍卡片 */
public class BookItemViewHolder extends BaseViewHolder<BookItemViewHolder.BookItem, DeskAdapter.Listener> {

    /**
     * Same list instance as DeskAdapter's excludedBookIds; this holder adds and removes ids on it
     * directly.
     */
    private List<String> selectedIds;
    private final ImageLoader imageLoader;

    private final BookCoverView coverView;
    private final View trialLabel;

    private final NumberProgressBar progressBar;
    private final TextView nameView;
    private final TextView targetView;
    private final View checkView;
    private final View finishedView;

    public BookItemViewHolder(View itemView, List<String> selectedIds) {
        super(itemView);
        this.selectedIds = selectedIds;
        imageLoader = new ImageLoader(getContext());
        coverView = (BookCoverView) findView(R.id.iv_book_cover);
        trialLabel = findView(R.id.iv_trial_label);
        progressBar = (NumberProgressBar) findView(R.id.pv_progress);
        nameView = (TextView) findView(R.id.tv_book_name);
        targetView = (TextView) findView(R.id.tv_target_setting);
        checkView = findView(R.id.iv_check_select);
        finishedView = findView(R.id.iv_book_finished);
    }

    @Override
    public void bind(BookItem item) {
        // A null item leaves the previous binding, including click listeners, as it was.
        if (item == null) {
            return;
        }
        // Requires bookData, its record and record.book to be non-null; a null at any step throws.
        final BookRecordItem data = item.bookData;
        final BookRecord record = data.record;
        final Book book = record.book;
        coverView.updateState(data.pinned, data.visible, data.expanded);
        imageLoader.loadFirstUrl(book.coverUrls).placeholder(R.drawable.bg_shape_placeholder).into(coverView.getImageView());
        // 试用标签
        trialLabel.setVisibility(data.selected ? View.VISIBLE : View.GONE);
        // 进度条
        progressBar.setProgress(record.readPercentage);
        // Progress of 100 or more counts as finished: 100 hides the bar and shows finishedView, 99
        // does the reverse.
        progressBar.setVisibility(record.readPercentage >= 100 ? View.GONE : View.VISIBLE);
        // 完成标签
        finishedView.setVisibility(record.readPercentage >= 100 ? View.VISIBLE : View.GONE);
        // 书籍名称
        nameView.setText(book.nameCn);
        // 操作
        if (record.readPercentage >= 100) {
            targetView.setText(R.string.desk_is_finished);
            targetView.setEnabled(false);
        } else {
            targetView.setText(data.checked ? R.string.desk_is_target : R.string.desk_set_target);
            targetView.setEnabled(!data.checked);
        }

        // 复选框
        checkView.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        checkView.setSelected(selectedIds.contains(book.bookId));

        final String bookId = book.bookId;
        // Selection mode: the target button keeps its space but is hidden and its listener
        // cleared, and a tap anywhere on the card toggles selection.
        if (item.selected) {
            targetView.setVisibility(View.INVISIBLE);
            targetView.setOnClickListener(null);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A detached or pending holder reports NO_POSITION (-1), so the click is then
                    // ignored except for tracking.
                    int poi = getAdapterPosition();
                    if (poi >= 0 && poi < getItemCount()) {
                        // Reads the mark before flipping it so the id list follows the new state:
                        // a selected mark becomes unselected and its id is removed, an unselected
                        // one becomes selected and its id is added.
                        boolean checked = checkView.isSelected();
                        checkView.setSelected(!checked);
                        if (checked) {
                            selectedIds.remove(bookId);
                        } else {
                            selectedIds.add(bookId);
                        }
                        DeskAdapter.Listener listener = getListener();
                        if (listener != null) {
                            listener.onItemClick(poi);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Normal mode: the target button reports the position and book id, while a tap on the
            // card opens the record's article and paragraph.
            targetView.setVisibility(View.VISIBLE);
            targetView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    int poi = getAdapterPosition();
                    if (poi >= 0 && poi < getItemCount()) {
                        DeskAdapter.Listener listener = getListener();
                        if (listener != null) {
                            listener.onTargetSetting(poi, bookId);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // No position check here; only the record captured at bind time is used.
                    DeskAdapter.Listener listener = getListener();
                    if (listener != null) {
                        listener.onArticleClick(record.articleId, record.paragraphId);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * One book entry; selected puts the card into selection mode and is separate from
     * bookData.selected, which controls trialLabel.
     */
    public static class BookItem extends ListItem {
        public BookRecordItem bookData;
        public boolean selected;

        public BookItem(int viewType) {
            super(viewType);
        }
    }
}
