/*
 * Drives the panel shown when a word lookup finds nothing. It shows the missed keyword in a label
 * and a search field, and in membership mode lets the user submit new text, which is handed to a
 * SearchListener. applyStyle switches between caller colours and the default resource colours, and
 * the styleApplied flag makes the restore run only after a custom style was applied.
 */
package com.solvilix.biz.reading.ws.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.reading.res.ReadingResourceIds;
import baseres.BaseColors;

import com.solvilix.biz.reading.databinding.BizReadingLayoutWsNewsErrorBinding;

import com.solvilix.biz.common.utils.KeyboardUtils;

import wordcard.WordCardConfig;

import java.util.Locale;

public class EmptySearchPanel {
    private BizReadingLayoutWsNewsErrorBinding binding;
    private SearchListener listener;
    /**
     * True while a custom style is on screen; applyStyle(null) only reloads the default colours
     * when this is set.
     */
    private boolean styleApplied = false;

    public static class EmptyPanelStyle {
        public int backgroundColor;
        public int textColor;
    }

    public interface SearchListener {
        void onSearch(String str);
    }

    public EmptySearchPanel(View container, WordCardConfig wordCardConfig) {
        this.binding = BizReadingLayoutWsNewsErrorBinding.bind(container);
        this.binding.etEmptyPanelSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden on every editor action, even when the text is empty or no
                // listener is set, and returning true marks the action as handled in all cases.
                KeyboardUtils.hideKeyboard(v);
                CharSequence s = v.getText();
                // Empty input is dropped, so the listener only ever receives non-empty text.
                if (EmptySearchPanel.this.listener != null && !TextUtils.isEmpty(s)) {
                    EmptySearchPanel.this.listener.onSearch(String.valueOf(s));
                }
                return true;
            }
        });
        // 0 and 8 are View.VISIBLE and View.GONE: outside membership mode the search field is
        // removed from layout.
        this.binding.etEmptyPanelSearchContent.setVisibility(wordCardConfig.isMembershipMode ? 0 : 8);
    }

    public void setQuery(CharSequence keyword) {
        // Locale.US keeps the formatting fixed whatever the device locale; for keyword "apple" the
        // label reads "未找到单词: apple", and a null keyword is printed as "null".
        String tip = String.format(Locale.US, "未找到单词: %s", keyword);
        this.binding.tvEmptyPanelTvLabel.setText(tip);
        // The same keyword is placed in the search field, so the user can edit it and submit
        // again.
        this.binding.etEmptyPanelSearchContent.setText(keyword);
    }

    public void applyStyle(EmptyPanelStyle style) {
        if (style == null) {
            // Without an earlier custom style the views already show the defaults, so repeated
            // null styles do nothing.
            if (this.styleApplied) {
                this.styleApplied = false;
                Context context = this.binding.getRoot().getContext();
                int color222 = ContextCompat.getColor(context, ReadingResourceIds.biz_reading_color_222222);
                this.binding.tvEmptyPanelTvLabel.setTextColor(ContextCompat.getColor(context, BaseColors.color_base_text2));
                this.binding.tvSearchEmptyTotalTip.setTextColor(color222);
                this.binding.tvSearchEmptyContentTip.setTextColor(color222);
                this.binding.getRoot().setBackgroundColor(ContextCompat.getColor(context, ReadingResourceIds.biz_reading_color_f5f6f8));
                return;
            }
            return;
        }
        this.styleApplied = true;
        this.binding.tvEmptyPanelTvLabel.setTextColor(style.textColor);
        this.binding.tvSearchEmptyTotalTip.setTextColor(style.textColor);
        this.binding.tvSearchEmptyContentTip.setTextColor(style.textColor);
        // A backgroundColor of 0 is treated as unset and leaves the current background, while the
        // three text colours are always replaced.
        if (style.backgroundColor != 0) {
            this.binding.getRoot().setBackgroundColor(style.backgroundColor);
        }
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }
}
