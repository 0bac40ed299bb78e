/*
 * Colours the window's status bar and toggles only the light status bar bit in the decor view's
 * system UI flags.
 */
package com.solvilix.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /** Colours the status bar; light asks for dark icons on it. */
    public static void setColor(Activity activity, boolean light, int color) {
        Window window = activity.getWindow();
        // Without this flag the window does not draw the bar background, and the colour set next
        // would not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        // Reads the current flags so every other bit is kept as it was.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
