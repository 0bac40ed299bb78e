/*
 * Builds the dialog's content in code: two font buttons, two text-size buttons and a justify
 * checkbox, stacked vertically. The size buttons read the stored size again on every tap and step
 * it by 2 within 12 to 30. The checkbox starts from the stored option. The dialog is shown at once
 * and also returned.
 */
package com.solvilix.news.article;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.news.R;
import com.solvilix.news.common.utils.PrefUtils;

/**
 * The text style dialog of an article: the font, a smaller or larger text size, and justified
 * lines. Each choice goes to the callback at once.
 */
public class CatalogDialog {

    public interface Callback {
        void onFontChanged(String font, String fontFile);

        void onTextSizeChanged(int size);

        void onOptionChanged(boolean enabled);
    }

    /**
     * This size is used when no text size has been stored yet.
     */
    public static final int DEFAULT_TEXT_SIZE = 18;
    private static final int MIN_TEXT_SIZE = 12;
    private static final int MAX_TEXT_SIZE = 30;

    public static AlertDialog show(final Activity activity, final Callback callback, boolean cancelable) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        addButton(root, R.string.book_article_font_sans, v -> callback.onFontChanged("sans-serif", ""));
        addButton(root, R.string.book_article_font_serif, v -> callback.onFontChanged("serif", ""));
        // For example, a stored size of 13 gives max(12, 11) = 12, and a size of 12 stays at 12.
        // The dialog keeps no size of its own, so each tap starts from the value PrefUtils
        // returns.
        addButton(root, R.string.book_article_text_smaller, v -> callback.onTextSizeChanged(
                Math.max(MIN_TEXT_SIZE, PrefUtils.getTextSize(activity, DEFAULT_TEXT_SIZE) - 2)));
        // For example, a stored size of 29 gives min(30, 31) = 30, and a size of 30 stays at 30.
        addButton(root, R.string.book_article_text_larger, v -> callback.onTextSizeChanged(
                Math.min(MAX_TEXT_SIZE, PrefUtils.getTextSize(activity, DEFAULT_TEXT_SIZE) + 2)));
        CheckBox justify = new CheckBox(activity);
        justify.setId(R.id.book_article_justify);
        justify.setText(R.string.book_article_justify);
        // The checked state is set before the listener is attached, so setting the starting state
        // does not fire onOptionChanged.
        justify.setChecked(PrefUtils.isOptionEnabled(activity));
        justify.setOnCheckedChangeListener((button, checked) -> callback.onOptionChanged(checked));
        root.addView(justify);
        // AlertDialog.Builder.show creates the dialog and displays it, so the caller receives a
        // dialog that is already showing.
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(root).setCancelable(cancelable).show();
        return dialog;
    }

    /**
     * text is a string resource id, not a literal string.
     */
    private static void addButton(LinearLayout root, int text, android.view.View.OnClickListener listener) {
        Button button = new Button(root.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        root.addView(button);
    }
}
