/*
 * Wraps one inflated example row: it finds the sentence, translation and author views once, then
 * recolours them from a skin and fills them from an Example. The sentence view is exposed so its
 * words can be made tappable.
 */
package com.solvilix.news.article.dictionaries.wordsearching.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.biz.wordsearching.WordSearchingView;
import com.solvilix.news.R;
import com.solvilix.news.article.dictionaries.style.model.DictionaryTheme;
import com.solvilix.news.model.Example;

/**
 * One example sentence of the feature search result: the sentence, whose words can be tapped,
 * its translation and its author.
 */
public class WordSearchItemView {

    private final WordSearchingView contentView;
    private final TextView translationView;
    private final TextView authorView;

    /**
     * itemView must contain all three ids; the casts assume the matching view types.
     */
    public WordSearchItemView(ViewGroup itemView) {
        contentView = (WordSearchingView) itemView.findViewById(R.id.feature_example_content);
        translationView = (TextView) itemView.findViewById(R.id.feature_example_translation);
        authorView = (TextView) itemView.findViewById(R.id.feature_example_author);
    }

    public WordSearchingView getWordSearchingView() {
        return contentView;
    }

    /**
     * A colour missing from the skin (-1) leaves the layout's colour. The translation colour also
     * applies to the author line.
     */
    public void applyTheme(DictionaryTheme theme) {
        int color = theme.getColor("example_text_color");
        if (color != -1) contentView.setTextColor(color);
        color = theme.getColor("translation_text_color");
        if (color != -1) {
            translationView.setTextColor(color);
            authorView.setTextColor(color);
        }
    }

    /** The sentence is its first, middle (the word) and last parts. */
    public void bindExample(Example example, boolean showContent, boolean showTranslation, boolean showAuthor) {
        contentView.setContent(join(example.first, example.mid, example.last));
        // Hidden parts use GONE, so they take up no space in the row.
        contentView.setVisibility(showContent ? View.VISIBLE : View.GONE);
        translationView.setText(example.translation);
        translationView.setVisibility(showTranslation ? View.VISIBLE : View.GONE);
        authorView.setText(example.nickname);
        authorView.setVisibility(showAuthor ? View.VISIBLE : View.GONE);
    }

    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
