/*
 * Binds one row per WordHighlight and keeps the selection as a list of word strings, which the
 * activity reads and edits through getSelectedIds. In mode 1 the first row carries the free label,
 * the other rows are dimmed with their check icon hidden, and no row takes clicks. In mode 2 each
 * row click toggles its word, rebinds that row and notifies the SelectionListener. Selection is
 * matched by word, so items with equal words share one checked state.
 */
package com.solvilix.news.article.read.select;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.article.read.vm.WordHighlight;

import app.font.FontLoader;
import recycler.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReadSelectAdapter extends BaseListAdapter<ReadSelectAdapter.ItemViewHolder,
        BaseListAdapter.ItemClickListener, WordHighlight> {

    /**
     * Loaded once and applied to the sentence text of each holder as it is created.
     */
    private final Typeface typeface;

    /**
     * The live list, shared with the activity. The contains check on toggle keeps one entry per
     * word.
     */
    private List<String> selectedIds;

    private SelectionListener selectionListener;

    // 1: 非会员试用模式，只能选第一句；2: 可多选
    private int selectionMode = 2;

    /**
     * Fired only from a row click, never from changes the activity makes itself.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }

    public ReadSelectAdapter(Context context) {
        super(context);
        typeface = FontLoader.loadFont(context, R.font.source_serif_pro_regular);
        selectedIds = new ArrayList<>();
    }

    public int getSelectionMode() {
        // Read by the activity to decide whether select-all is allowed.
        return selectionMode;
    }

    /**
     * Returns the list itself, not a copy.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final WordHighlight highlight = getItem(position);
        if (highlight == null) {
            return;
        }

        holder.progressText.setText(
                getContext().getString(R.string.read_record_user_record_progress,
                        highlight.endIndex, highlight.startIndex
                )
        );
        holder.sentenceText.setText(highlight.meaning);

        holder.finishedLabel.setVisibility(
                highlight.endIndex == highlight.startIndex ? View.VISIBLE : View.GONE
        );
        // Visibility and alpha are reset on every bind because holders are recycled. Without the
        // reset, a dimmed trial row could show up dimmed in mode 2.
        holder.freeLabel.setVisibility(View.GONE);
        holder.checkIcon.setVisibility(View.VISIBLE);

        holder.itemView.setAlpha(1.0f);
        if (selectionMode == 1) {
            if (position == 0) {
                holder.freeLabel.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.INVISIBLE);
                holder.itemView.setAlpha(0.4f);
            }
        }

        if (selectedIds.contains(highlight.word)) {
            holder.checkIcon.setImageResource(R.drawable.icon_read_record_sentence_checked);
            holder.coverView.setSelected(true);
        } else {
            holder.checkIcon.setImageResource(R.drawable.icon_read_record_sentence_uncheck);
            holder.coverView.setSelected(false);
        }

        // In mode 1 rows are disabled and have no listener, so the only selection is the one the
        // activity sets.
        holder.itemView.setEnabled(selectionMode != 1);
        holder.itemView.setOnClickListener(selectionMode == 1
                ? null
                : new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        if (selectedIds.contains(highlight.word)) {
                            //取消选中
                            selectedIds.remove(highlight.word);
                        } else {
                            //添加选中
                            selectedIds.add(highlight.word);
                        }
                        // Only this row is rebound, to refresh its icon and cover state.
                        notifyItemChanged(position);
                        if (selectionListener != null) {
                            selectionListener.onSelectionChanged();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    @Override
    protected ItemViewHolder onCreateItemViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_read_select_page, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * An inner class so that it can apply the adapter's typeface. Each view is looked up once per
     * holder.
     */
    class ItemViewHolder extends BaseListAdapter.BaseViewHolder<BaseListAdapter.ItemClickListener> {

        private final ImageView checkIcon;
        private final TextView progressText;
        private final TextView sentenceText;
        private final View freeLabel;
        private final View finishedLabel;
        private final View coverView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            checkIcon = (ImageView) findView(R.id.iv_select);
            progressText = (TextView) findView(R.id.tv_progress);
            sentenceText = (TextView) findView(R.id.tv_sentence);
            sentenceText.setTypeface(typeface);
            freeLabel = findView(R.id.label_free);
            finishedLabel = findView(R.id.label_finished);
            coverView = findView(R.id.ll_cover);
        }
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Only stores the mode. Rows pick it up at their next bind, which is why showSentences calls
     * setData after setting it.
     */
    public void setSelectionMode(@Mode int mode) {
        this.selectionMode = mode;
    }

    /**
     * A marker annotation on setSelectionMode's parameter. It declares no elements, so it does not
     * limit the values to 1 or 2.
     */
    @interface Mode {

    }
}
