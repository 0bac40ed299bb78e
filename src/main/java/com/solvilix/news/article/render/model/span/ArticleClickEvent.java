package com.solvilix.news.article.render.model.span;

import android.text.TextPaint;

/**
 * The "finish reading" action under the last paragraph.
 */
public class ArticleClickEvent extends LabelEvent {

    public ArticleClickEvent(String label, TextPaint paint) {
        super(label, paint);
    }
}
