package com.solvilix.news.article.dictionaries.data.model;

import reading.style.StyleResolver;

/**
 * The featured definition page of a dictionary skin (theme.xml's featured_definition_page), read
 * by key: colours end in "color", texts in "text".
 */
public class DictData {

    private final StyleResolver style;

    public DictData(StyleResolver style) {
        this.style = style;
    }

    public int getColor(String name) {
        return style.getColor(name);
    }

    public String getText(String name) {
        return style.getText(name);
    }
}
