package com.solvilix.news.home.thiz.event;

/**
 * Posted when the home header's background changes, telling whether it is now dark.
 */
public class ThemeChangeEvent {

    public boolean isDarkBackground;

    public ThemeChangeEvent(boolean isDarkBackground) {
        this.isDarkBackground = isDarkBackground;
    }
}
