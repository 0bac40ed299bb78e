/*
 * Adds a text panel over the bottom of the activity's content, hidden at first, that lists the
 * reader's notes one per line; the view shows and hides it.
 */
package com.solvilix.news.article.book.thiz.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvilix.news.R;

import java.util.List;

/**
 * The reader's notes on the chapter, in a panel at the bottom of the page.
 */
class NotePanel {

    private final TextView panel;

    NotePanel(Activity activity) {
        panel = new TextView(activity);
        panel.setId(R.id.book_article_note_panel);
        panel.setPadding(32, 24, 32, 24);
        panel.setVisibility(View.GONE);
        activity.addContentView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    void setNotes(List<String> notes) {
        // A null list empties the text; setting notes never changes whether the panel shows.
        panel.setText(notes == null ? "" : TextUtils.join("\n", notes));
    }

    void show() {
        panel.setVisibility(View.VISIBLE);
    }

    void hide() {
        panel.setVisibility(View.GONE);
    }

    boolean isShown() {
        return panel.getVisibility() == View.VISIBLE;
    }
}
