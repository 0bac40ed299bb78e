package com.solvilix.news.article.dictionaries.style.model;

import reading.style.StyleResolver;

/**
 * The skin a feature search page is drawn with: the featured definition section of the
 * dictionary's theme, then its general definition section.
 */
public class ThemeConfig extends DictionaryTheme {

    public ThemeConfig(StyleResolver featured, StyleResolver general) {
        super(featured, general);
    }

    /** The colour as an ARGB value, for the colour maths of the status bar. */
    public int getColorValue(String name) {
        return getColor(name);
    }
}
