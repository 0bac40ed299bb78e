package com.solvilix.news.home.mainwrapper.view;

import com.solvilix.news.home.thiz.event.ThemeChangeEvent;

/**
 * The two-tab home wrapper (short articles, books).
 */
public interface MainWrapperView {

    void restoreSelectedTab();

    int getCurrentTab();

    void onThemeChanged(ThemeChangeEvent event);
}
