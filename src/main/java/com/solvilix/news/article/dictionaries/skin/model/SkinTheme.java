package com.solvilix.news.article.dictionaries.skin.model;

/**
 * The colours of a dictionary skin for a special-word page: its toolbar and the word header.
 */
public class SkinTheme {
    public int backgroundColor;
    public int navigationIconColor;
    public String title;
    public int titleTextColor;

    public int primaryText;
    public int secondaryText;
    public int textColor;
    public int accentColor;
    public int dividerColor;
    public int iconTint;
}
