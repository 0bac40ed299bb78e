/*
 * The choice is one boolean in a private preferences file, read as day when unset, and every read
 * method returns it. setNightMode stores it, pushes it to AppCompat's default night mode, and
 * posts an EventMessage only when the value changed. The setters and the toggle all route through
 * setNightMode, and updateTheme only reapplies the stored value.
 */
package com.solvilix.biz.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.solvilix.base.android.AppHolder;

import event.EventMessage;

/**
 * The day/night choice of the user, kept in SharedPreferences and applied to AppCompat.
 */
public class ThemeUtils {
    private static final String PREFS = "solvilix_theme";
    private static final String KEY_NIGHT_MODE = "key_night_mode";

    private static SharedPreferences prefs() {
        return AppHolder.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isNightMode() {
        return prefs().getBoolean(KEY_NIGHT_MODE, false);
    }

    public static boolean isNightTheme() {
        return isNightMode();
    }

    public static boolean isDarkMode() {
        return isNightMode();
    }

    /**
     * A switch to the other theme is posted as an EventMessage, so open pages hear of it.
     */
    public static void setNightMode(boolean night) {
        // Taken before the write. Afterwards the stored value would already equal night, and no
        // event would ever be posted.
        boolean switched = night != isNightMode();
        // apply() writes to disk later, but the in-memory preferences change at once, so
        // applyTheme on the next line already reads the new value.
        prefs().edit().putBoolean(KEY_NIGHT_MODE, night).apply();
        applyTheme();
        if (switched) {
            EventMessage message = new EventMessage();
            message.isNightMode = night;
            EventBusUtils.post(message);
        }
    }

    public static void setNightTheme(boolean night) {
        setNightMode(night);
    }

    public static void toggleNightMode() {
        setNightMode(!isNightMode());
    }

    public static void applyTheme() {
        AppCompatDelegate.setDefaultNightMode(isNightMode()
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public static void updateTheme() {
        applyTheme();
    }
}
