package com.solvilix.news.article.section.model;

/**
 * The book article's reading settings shared by its views: night mode.
 */
public class ReadingSettings {

    private static final ReadingSettings INSTANCE = new ReadingSettings();

    private boolean nightMode;

    public static ReadingSettings getInstance() {
        return INSTANCE;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }
}
