/*
 * Keeps process-wide night-mode state in static fields. The follow-system flag is persisted in
 * shared preferences. init and setFollowSystem refresh nightActive from the current UI mode; until
 * one of them does so, isNightMode returns false.
 */
package app.nightmode;

import android.content.res.Configuration;

import com.solvilix.base.android.AppHolder;
import com.solvilix.biz.common.utils.ThemeUtils;

import tinting.SharedPrefsHelper;

public class NightMode {

    private static boolean initialized;
    private static boolean nightActive;

    public static boolean isFollowingSystem() {
        return SharedPrefsHelper.getBoolean(AppHolder.getContext(), "key_night_mode_follow_system", false);
    }

    /**
     * nightActive is read from the system only when the stored preference says to follow it;
     * otherwise it keeps its current value.
     */
    public static void init() {
        initialized = true;
        if (isFollowingSystem()) {
            updateNightMode();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isNightMode() {
        return nightActive;
    }

    private static void updateNightMode() {
        // Masks uiMode with UI_MODE_NIGHT_MASK and tests for UI_MODE_NIGHT_YES, so "not night" and
        // "undefined" both give false.
        nightActive = ((AppHolder.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES);
    }

    public static void setFollowSystem(boolean value) {
        // Nothing happens when the value is unchanged; a change is stored, nightActive is
        // recomputed and the theme is applied again.
        if (value != isFollowingSystem()) {
            SharedPrefsHelper.putBoolean(AppHolder.getContext(), "key_night_mode_follow_system", value);
            updateNightMode();
            ThemeUtils.applyTheme();
        }
    }
}
