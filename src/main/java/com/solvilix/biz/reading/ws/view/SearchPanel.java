/*
 * Wraps the search input field. Any editor action on it hides the keyboard and sends the current
 * text to the listener, but only if that text is non-empty. clearSearch empties the field without
 * submitting.
 */
package com.solvilix.biz.reading.ws.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvilix.biz.common.utils.KeyboardUtils;

import app.reading.res.ViewIds;

public class SearchPanel {

    private EditText searchInput;

    private SearchListener listener;

    public SearchPanel(View rootView) {
        searchInput = rootView.findViewById(ViewIds.et_empty_panel_search_content);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                CharSequence query = v.getText();
                KeyboardUtils.hideKeyboard(v);
                if (listener != null && !TextUtils.isEmpty(query)) {
                    listener.onSearchSubmit(String.valueOf(query));
                }
                return true;
            }
        });
    }

    public interface SearchListener {
        void onSearchSubmit(String query);
    }

    public void clearSearch() {
        // Only empties the field; no submit follows, because submits come only from editor
        // actions.
        searchInput.setText("");
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }
}
