package com.solvilix.news.article.render.model.span;

import android.content.Context;
import android.text.TextPaint;

import com.solvilix.news.article.render.model.ArticleParagraph;

/**
 * A word of the article's title: looked up like any word, but never marked and never offered by
 * the first-use guide.
 */
public class SpecialWordSpan extends WordSpan {

    public SpecialWordSpan(Context context, String text, TextPaint paint, ArticleParagraph paragraph, int offset) {
        super(context, text, paint, paragraph, offset);
    }
}
