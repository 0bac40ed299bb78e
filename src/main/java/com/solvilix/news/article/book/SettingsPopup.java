package com.solvilix.news.article.book;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solvilix.news.common.NewsActivity;

/**
 * The reading settings popup of a book article, in the colours of the article's scheme; hide
 * folds it away from the button that opened it.
 */
public class SettingsPopup {

    /** The colours the popup draws with. */
    public static class ColorScheme {
        public int highlightColor;
        public int titleColor;
        public int backgroundColor;
        public int hintColor;
        public int textColor;
        public int iconColor;
    }

    private final PopupWindow window;
    private final LinearLayout content;

    public SettingsPopup(NewsActivity activity) {
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
    }

    public void setColorScheme(ColorScheme scheme) {
        content.setBackgroundColor(scheme.backgroundColor);
    }

    /** Dismisses the popup and unmarks the button it was opened from. */
    public void hide(View button) {
        window.dismiss();
        if (button != null) {
            button.setSelected(false);
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }
}
