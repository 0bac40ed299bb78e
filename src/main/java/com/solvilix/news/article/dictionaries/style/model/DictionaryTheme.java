package com.solvilix.news.article.dictionaries.style.model;

import android.graphics.drawable.Drawable;

import reading.style.StyleResolver;

/**
 * A dictionary's skin as named values: each name is looked up in the skin's sections in order
 * (a missing section is skipped), the first one that has it wins.
 */
public class DictionaryTheme {

    private final StyleResolver[] sections;

    public DictionaryTheme(StyleResolver... sections) {
        this.sections = sections;
    }

    /** -1 when no section has the colour. */
    public int getColor(String name) {
        for (StyleResolver section : sections) {
            int color = section != null ? section.getColor(name) : -1;
            if (color != -1) {
                return color;
            }
        }
        return -1;
    }

    public Drawable getDrawable(String name) {
        for (StyleResolver section : sections) {
            Drawable drawable = section != null ? section.getDrawable(name) : null;
            if (drawable != null) {
                return drawable;
            }
        }
        return null;
    }

    public String getText(String name) {
        for (StyleResolver section : sections) {
            String text = section != null ? section.getText(name) : null;
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}
