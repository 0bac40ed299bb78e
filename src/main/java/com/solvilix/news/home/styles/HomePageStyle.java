/*
 * Holds the colour strings and status bar flag that style the home page chrome: background, search
 * bar, toolbar and profile tints, notification bubbles, tabs, bottom menu and divider. getDefault
 * asks ThemeUtils whether night mode is on and returns one of two built-in styles. Each built-in
 * style is built once on first request and kept in a static cache, so every caller shares that
 * object. debug builds a new uncached instance on each call.
 */
package com.solvilix.news.home.styles;

import androidx.annotation.Keep;

import com.solvilix.biz.common.utils.ThemeUtils;

@Keep
public class HomePageStyle {
    /**
     * Starts true on every new instance and only the night style sets it to false, matching
     * setStatusBarDark in the home activity, where true asks for dark status bar icons.
     */
    public boolean statusBarDark = true;

    /**
     * Each colour is a hex string such as "#ffffff" or "#a6ffffff" and stays null on a new
     * instance; the three factory methods shown each fill all eighteen colour fields.
     */
    public String backgroundColor;
    public String searchbarBackgroundColor;
    public String searchbarHintColor;
    public String searchbarIconTintColor;
    public String toolbarIconTintColor;
    public String profileTextColor;
    public String profileIconTintColor;

    // 消息提醒【未读消息数】
    public String notificationBubbleTextColor;
    public String notificationBubbleBackgroundColor;

    public String tabIndicatorColor;
    public String tabTextSelectedColor;
    public String tabTextNormalColor;

    public String bottomMenuNormalColor;
    public String bottomMenuSelectedColor;

    // 底栏【未读消息数】
    public String bottomMenuBubbleBackgroundColor;
    public String bottomMenuBubbleTextColor;

    public String bottomDividerColor;
    public String bottomBackgroundColor;

    /**
     * Lazy caches, one per mode; each is null until its getter first runs and is never replaced
     * afterwards, so a change any caller makes to a returned style's fields is seen by every later
     * caller.
     */
    private static HomePageStyle sNormalStyle;
    private static HomePageStyle sNightStyle;

    /**
     * Builds a fresh instance on each call and stores it nowhere, so callers may change it freely;
     * it ignores the night mode setting.
     */
    public static HomePageStyle debug() {
        HomePageStyle style = new HomePageStyle();
        style.statusBarDark = true;
        style.backgroundColor = "#E9E0CF";
        style.profileTextColor = "#887240";
        style.profileIconTintColor = "#877240";
        style.searchbarBackgroundColor = "#DCD0B5";
        style.searchbarHintColor = "#A39064";
        style.searchbarIconTintColor = "#C0B08C";
        style.toolbarIconTintColor = "#887240";
        style.notificationBubbleBackgroundColor = "#FF4307";
        style.notificationBubbleTextColor = "#FFFFFF";
        style.tabTextSelectedColor = "#AD9763";
        style.tabTextNormalColor = "#AD9763";
        style.tabIndicatorColor = "#D69D23";
        style.bottomMenuNormalColor = "#887240";
        style.bottomMenuSelectedColor = "#887240";
        style.bottomMenuBubbleBackgroundColor = "#FF4307";
        style.bottomMenuBubbleTextColor = "#FFFFFF";
        style.bottomDividerColor = "#E9E0CF";
        style.bottomBackgroundColor = "#E9E0CF";
        return style;
    }

    /**
     * Night mode is checked again on every call, so a mode switch takes effect on the next call,
     * while both cached objects stay alive once built.
     */
    public static HomePageStyle getDefault() {
        return ThemeUtils.isNightMode() ?
                getNightStyle()
                : getNormalStyle();
    }

    /**
     * Returns the cache once set; the new style is stored only after all its fields are filled.
     */
    private static HomePageStyle getNightStyle() {
        if (sNightStyle != null) {
            return sNightStyle;
        }

        HomePageStyle style = new HomePageStyle();
        style.statusBarDark = false;
        style.backgroundColor = "#1a1a1a";
        style.profileTextColor = "#5e5e5e";
        style.profileIconTintColor = "#5e5e5e";
        style.searchbarBackgroundColor = "#1c1c1c";
        style.searchbarHintColor = "#5d5d5d";
        style.searchbarIconTintColor = "#B3B3B3";
        style.toolbarIconTintColor = "#a6ffffff";
        style.notificationBubbleBackgroundColor = "#8B342D";
        style.notificationBubbleTextColor = "#ff222222";
        style.tabTextSelectedColor = "#707070";
        style.tabTextNormalColor = "#5d5d5d";
        style.tabIndicatorColor = "#4E6536";
        style.bottomMenuNormalColor = "#a6ffffff";
        style.bottomMenuSelectedColor = "#a6ffffff";
        style.bottomMenuBubbleBackgroundColor = "#993636";
        style.bottomMenuBubbleTextColor = "#80ffffff";
        style.bottomDividerColor = "#ff0d0d0d";
        style.bottomBackgroundColor = "#1a1a1a";

        sNightStyle = style;
        return sNightStyle;
    }

    /**
     * Same build-once pattern as the night style, with light colours and statusBarDark left true.
     */
    private static HomePageStyle getNormalStyle() {
        if (sNormalStyle != null) {
            return sNormalStyle;
        }

        HomePageStyle style = new HomePageStyle();
        style.statusBarDark = true;
        style.backgroundColor = "#ffffff";
        style.profileTextColor = "#7a7a7a";
        style.profileIconTintColor = "#7a7a7a";
        style.searchbarBackgroundColor = "#f5f5f5";
        style.searchbarHintColor = "#aaaaaa";
        style.searchbarIconTintColor = "#B3B3B3";
        style.toolbarIconTintColor = "#222222";
        style.notificationBubbleBackgroundColor = "#EB5F55";
        style.notificationBubbleTextColor = "#FFFFFF";
        style.tabTextSelectedColor = "#4a4a4a";
        style.tabTextNormalColor = "#aaaaaa";
        style.tabIndicatorColor = "#91C954";
        style.bottomMenuNormalColor = "#222222";
        style.bottomMenuSelectedColor = "#222222";
        style.bottomMenuBubbleBackgroundColor = "#FF3B30";
        style.bottomMenuBubbleTextColor = "#FFFFFF";
        style.bottomDividerColor = "#ffdcdada";
        style.bottomBackgroundColor = "#ffffff";

        sNormalStyle = style;
        return sNormalStyle;
    }
}
