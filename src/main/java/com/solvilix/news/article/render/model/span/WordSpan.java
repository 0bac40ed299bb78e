package com.solvilix.news.article.render.model.span;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;

import com.solvilix.news.article.render.model.ArticleParagraph;
import com.solvilix.news.article.render.model.ArticleSettings;
import com.solvilix.tools.text.engine.layout.span.TouchableSpan;

/**
 * One token of a sentence. word is the phrase of the word group it belongs to (null outside a
 * group, the group's words are underlined); the search word is the token without its punctuation.
 * It starts at offset in its sentence's text.
 */
public class WordSpan extends TouchableSpan {

    public String word;
    public final int offset;
    private final String searchWord;
    private final ArticleParagraph paragraph;

    public WordSpan(Context context, String text, TextPaint paint, ArticleParagraph paragraph, int offset) {
        super(context, text, paint);
        this.paragraph = paragraph;
        this.offset = offset;
        this.searchWord = text.replaceAll("^[^\\p{L}\\p{N}]+|[^\\p{L}\\p{N}]+$", "");
    }

    public String getSearchWord() {
        return searchWord;
    }

    public ArticleParagraph getParagraph() {
        return paragraph;
    }

    /** A token with a letter in it; numbers and marks are not looked up. */
    public boolean isWordSpan() {
        return searchWord.matches(".*\\p{L}.*");
    }

    @Override
    protected int getBackgroundColor() {
        int background = super.getBackgroundColor();
        if (background == 0 && paragraph != null && paragraph.isHighlighted()) {
            background = ArticleSettings.getInstance().getHighlightColor();
        }
        return background;
    }

    @Override
    public void draw(Canvas canvas, float left, float top) {
        super.draw(canvas, left, top);
        if (word != null) {
            float y = top + getHeight() - 1;
            canvas.drawLine(left, y, left + getWidth(), y, getPaint());
        }
    }
}
