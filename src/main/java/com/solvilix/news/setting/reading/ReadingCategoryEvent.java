package com.solvilix.news.setting.reading;

/**
 * Posted once the user's reading category has changed; carries the new category's name.
 */
public class ReadingCategoryEvent {

    public final String name;

    public ReadingCategoryEvent(String name) {
        this.name = name;
    }
}
