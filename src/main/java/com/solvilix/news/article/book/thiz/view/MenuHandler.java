/*
 * Builds a bar of two text actions laid over the top of the activity's content, hidden at first.
 * Both bar clicks and options menu items are routed by view id, either to the view's style dialog
 * or to the listen request.
 */
package com.solvilix.news.article.book.thiz.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.news.R;

/**
 * The article's menu bar at the top of the page: the text style dialog and listening to the
 * paragraph shown. An options menu item with the same id does the same.
 */
class MenuHandler {

    private final BookArticleViewImpl view;
    private final LinearLayout bar;

    MenuHandler(Activity activity, BookArticleViewImpl view) {
        this.view = view;
        bar = new LinearLayout(activity);
        bar.setId(R.id.book_article_menu);
        // Starts hidden; setMenuState decides later whether the bar shows.
        bar.setVisibility(View.GONE);
        addAction(activity, R.id.book_article_menu_style, R.string.book_article_menu_style);
        addAction(activity, R.id.book_article_menu_listen, R.string.book_article_menu_listen);
        activity.addContentView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    private void addAction(Activity activity, final int id, int text) {
        TextView action = new TextView(activity);
        action.setId(id);
        action.setText(text);
        // The padding is in raw pixels, not dp.
        action.setPadding(32, 24, 32, 24);
        action.setOnClickListener(v -> handle(id));
        bar.addView(action);
    }

    /**
     * A menu item whose id matches neither action does nothing.
     */
    void handleMenuItem(MenuItem item) {
        handle(item.getItemId());
    }

    private void handle(int id) {
        if (id == R.id.book_article_menu_style) {
            view.showTextStyleDialog();
        } else if (id == R.id.book_article_menu_listen) {
            // Listening passes the current paragraph with an empty selection and no section id or
            // image.
            view.forwardToPresenter(view.getCurrentParagraph(), "", null, null);
        }
    }

    /** Shows the bar when the state says so. */
    void setMenuState(boolean shown) {
        bar.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    boolean isShown() {
        return bar.getVisibility() == View.VISIBLE;
    }

    void hide() {
        bar.setVisibility(View.GONE);
    }

    /**
     * dismiss and clear both only hide the bar, as hide does.
     */
    void dismiss() {
        hide();
    }

    void clear() {
        setMenuState(false);
    }
}
