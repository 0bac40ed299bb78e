package com.solvilix.news.common.ws;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.wordsearching.WordSearcher;

/**
 * A small window floating at the bottom of a listening screen with the word picked in a sentence
 * and the book it is from; a tap looks the word up in the word panel.
 */
public class FloatWindow {

    /** The word (func) picked in the sentence audioName of the book and article named. */
    public static class FloatWindowItem {
        public String audioName;
        public int hasFunc;
        public String func;
        public String bookName;
        public String articleId;
        public String bookId;
    }

    private final Activity activity;
    private final FloatWindowConfig config;
    private final PopupWindow window;
    private final TextView text;
    private WordSearcher searcher;

    public FloatWindow(Activity activity, FloatWindowConfig config) {
        this.activity = activity;
        this.config = config;
        text = new TextView(activity);
        text.setPadding(32, 24, 32, 24);
        window = new PopupWindow(text, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
    }

    public void setThemeColor(int color) {
        text.setBackgroundColor(color);
    }

    /** Nothing shows when the window is disabled or the item has no word. */
    public void show(final FloatWindowItem item) {
        if (!config.enabled || item.hasFunc == 0) {
            return;
        }
        text.setText(item.func + "\n" + item.bookName);
        text.setOnClickListener(v -> {
            window.dismiss();
            if (searcher == null) {
                searcher = new WordSearcher((BizActivity) activity);
            }
            searcher.search(item.func);
        });
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
