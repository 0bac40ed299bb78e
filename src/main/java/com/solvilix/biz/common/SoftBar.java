package com.solvilix.biz.common;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.solvilix.biz.common.utils.ThemeUtils;

/**
 * The system bars of one screen: the status bar colour, dark icons (for light backgrounds) or
 * light icons (for dark backgrounds), and hiding the status bar.
 */
public class SoftBar {

    private final Activity mActivity;
    private final StatusBar mStatusBar = new StatusBar();

    public SoftBar(Activity activity) {
        mActivity = activity;
    }

    private Window window() {
        return mActivity.getWindow();
    }

    private WindowInsetsControllerCompat controller() {
        return WindowCompat.getInsetsController(window(), window().getDecorView());
    }

    /** Colours the status bar with a colour value (not a resource id). */
    public SoftBar setColor(@ColorInt int color) {
        window().setStatusBarColor(color);
        return this;
    }

    /** Dark status bar icons, for a light background. */
    public SoftBar setDarkIcons() {
        controller().setAppearanceLightStatusBars(true);
        return this;
    }

    /** Light status bar icons, for a dark background. */
    public SoftBar setLightIcons() {
        controller().setAppearanceLightStatusBars(false);
        return this;
    }

    public SoftBar applyLightMode(@ColorRes int colorRes) {
        return setColor(ContextCompat.getColor(mActivity, colorRes)).setDarkIcons();
    }

    public SoftBar applyDarkMode(@ColorRes int colorRes) {
        return setColor(ContextCompat.getColor(mActivity, colorRes)).setLightIcons();
    }

    public SoftBar lightMode() {
        return setDarkIcons();
    }

    public SoftBar darkMode() {
        return setLightIcons();
    }

    /** Lets the content draw behind a transparent status bar. */
    public SoftBar immersive() {
        WindowCompat.setDecorFitsSystemWindows(window(), false);
        return setColor(android.graphics.Color.TRANSPARENT);
    }

    /** Back to the screen's day/night default: dark icons by day, light icons by night. */
    public SoftBar reset() {
        return ThemeUtils.isDarkMode() ? setLightIcons() : setDarkIcons();
    }

    /** Gives the status bar the toolbar's background colour. */
    public SoftBar applyTo(@Nullable Toolbar toolbar) {
        if (toolbar != null) {
            Drawable background = toolbar.getBackground();
            if (background instanceof ColorDrawable) {
                setColor(((ColorDrawable) background).getColor());
            }
        }
        return this;
    }

    /** The web pages' "default" status bar style: dark text. */
    public SoftBar setStyleDefault() {
        return setDarkIcons();
    }

    /** The web pages' "light" status bar style: light text. */
    public SoftBar setStyleLight() {
        return setLightIcons();
    }

    public SoftBar hide() {
        controller().hide(WindowInsetsCompat.Type.statusBars());
        return this;
    }

    public StatusBar getStatusBar() {
        return mStatusBar;
    }

    public StatusBar statusBar() {
        return mStatusBar;
    }

    /** The status bar alone, refreshed after a day/night change. */
    public class StatusBar {

        /** Re-applies the icon mode of the current day/night setting. */
        public void update() {
            reset();
        }

        /** Matches the status bar to the toolbar and the current day/night setting. */
        public void fitToolbar(@Nullable Toolbar toolbar) {
            reset().applyTo(toolbar);
        }
    }
}
