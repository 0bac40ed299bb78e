package com.solvilix.news.article.render.model.span;

import android.text.TextPaint;

/**
 * The link to the article's original page, shown under the last paragraph.
 */
public class LinkItem extends LabelEvent {

    private final String url;

    public LinkItem(String label, TextPaint paint, String url) {
        super(label, paint);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isWebLink() {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
