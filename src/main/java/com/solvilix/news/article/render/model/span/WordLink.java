package com.solvilix.news.article.render.model.span;

import android.content.Context;
import android.text.TextPaint;

import com.solvilix.tools.text.engine.layout.span.TouchableSpan;

/**
 * A word of a link in the article's text; a web link opens its page when tapped.
 */
public class WordLink extends TouchableSpan {

    private final String url;

    public WordLink(Context context, String text, TextPaint paint, String url) {
        super(context, text, paint);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isWebLink() {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
