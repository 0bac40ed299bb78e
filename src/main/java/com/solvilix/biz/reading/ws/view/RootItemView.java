/*
 * Fills one root row whose view is supplied by the caller. The constructor looks up the child
 * views once and sets a semibold face on the content text. bind writes the index, the content, the
 * important tag, an arrow-or-lock icon, the word count and the definition, then installs a click
 * handler. A click passes the bound root and its in-use flag to the current listener, then reports
 * the click to the analytics tracker. The listener is read only when a click happens, so
 * setListener may be called before or after bind.
 */
package com.solvilix.biz.reading.ws.view;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.reading.model.api.root.SingleRootInfo;
import com.solvilix.biz.reading.utils.FontTypefaces;

import java.util.Locale;

import app.reading.res.ReadingDrawable;
import app.reading.res.ViewIds;

/**
 * 词根 Item
 */
public class RootItemView {

    public interface RootItemListener {
        void onItemSelected(SingleRootInfo root, boolean isMember);
    }

    /**
     * Read only at click time and may be null, in which case a click is only tracked.
     */
    private RootItemListener listener;

    private final TextView indexText;
    private final TextView contentText;
    private final View importantLabel;
    private final ImageView moreIcon;
    private final TextView wordsAmountText;
    private final TextView definitionText;
    private final View itemView;

    public RootItemView(View itemView) {
        this.itemView = itemView;
        // The font is loaded per row instance, and only the content text uses it.
        Typeface face = FontTypefaces.loadFont(itemView.getContext(),
                FontTypefaces.INTER_SEMI_BOLD);
        indexText = itemView.findViewById(ViewIds.ws_tv_root_index);
        contentText = itemView.findViewById(ViewIds.ws_tv_root_content);
        contentText.setTypeface(face);
        importantLabel = itemView.findViewById(ViewIds.ws_label_important_root);
        moreIcon = itemView.findViewById(ViewIds.ws_iv_root_more);
        wordsAmountText = itemView.findViewById(ViewIds.ws_tv_root_words_amount);
        definitionText = itemView.findViewById(ViewIds.ws_tv_root_defn);
    }

    @SensorsDataInstrumented
    private void onItemClick(SingleRootInfo root, boolean isMember, View v) {
        if (listener != null) {
            listener.onItemSelected(root, isMember);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void bind(int nIndex, SingleRootInfo root, boolean isInUsing, boolean isImportant) {
        indexText.setText(String.valueOf(nIndex));
        contentText.setText(root.content);
        importantLabel.setVisibility(isImportant ? View.VISIBLE : View.GONE);
        moreIcon.setImageResource(
                isInUsing
                        ? ReadingDrawable.biz_reading_icon_ws_arrow
                        : ReadingDrawable.biz_reading_icon_ws_lock_dark);
        // A null vocabulary list counts as zero, which hides the count text; three entries show
        // "3词".
        int rootWordsAmount = root.sameRootVocabs != null ? root.sameRootVocabs.size() : 0;
        wordsAmountText.setText(String.format(Locale.CHINA, "%d词", rootWordsAmount));
        wordsAmountText.setVisibility(rootWordsAmount == 0 ? View.GONE : View.VISIBLE);
        // Removes only the first 【…】 segment, matched lazily, so "【n.】root【x】" becomes "root【x】";
        // meaningCn must be non-null here.
        definitionText.setText(root.meaningCn.replaceFirst("【.*?】", ""));
        // The click handler is replaced on every bind, so a reused row reports the root it was
        // bound to last.
        itemView.setOnClickListener((v) -> {
            onItemClick(root, isInUsing, v);
        });
    }

    public void setListener(RootItemListener listener) {
        this.listener = listener;
    }
}
