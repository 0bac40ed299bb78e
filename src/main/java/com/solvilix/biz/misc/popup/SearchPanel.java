/*
 * Holds one single-line text field inside a focusable popup as wide as its parent. show clears the
 * field and drops it under the anchor, or at the screen top without one. Pressing search with a
 * non-blank word closes the popup and hands the trimmed word to a WordSearcher that is made on
 * first use and kept.
 */
package com.solvilix.biz.misc.popup;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.wordsearching.WordSearcher;
import com.solvilix.news.R;

/**
 * A search box dropped under the toolbar: the word typed is looked up in the word panel when the
 * keyboard's search key is pressed.
 */
public class SearchPanel {

    private final BizActivity activity;
    private final PopupWindow window;
    private final EditText input;
    /**
     * Stays null until the first search, and from then on the same searcher serves every later
     * search from this panel.
     */
    private WordSearcher searcher;

    public SearchPanel(BizActivity activity) {
        this.activity = activity;
        input = new EditText(activity);
        input.setSingleLine(true);
        input.setHint(R.string.search_panel_hint);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setBackgroundColor(0xFFFFFFFF);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String word = v.getText().toString().trim();
                // Returning false for any other action, or for text that is blank after trimming
                // such as "   ", leaves the key to the field's default handling and starts no
                // search.
                if (actionId != EditorInfo.IME_ACTION_SEARCH || word.isEmpty()) {
                    return false;
                }
                dismiss();
                if (searcher == null) {
                    searcher = new WordSearcher(SearchPanel.this.activity);
                }
                searcher.search(word);
                return true;
            }
        });
        window = new PopupWindow(input, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void show(View anchor) {
        // Clearing here means each opening starts empty rather than showing the last word
        // searched.
        input.setText("");
        if (anchor != null) {
            window.showAsDropDown(anchor);
        } else {
            window.showAtLocation(activity.getWindow().getDecorView(), android.view.Gravity.TOP, 0, 0);
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }
}
