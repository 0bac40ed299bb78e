package systembar;

import android.app.Activity;

/**
 * Brings the system navigation bar in line with the page after its bottom area changed.
 */
public final class SystemBarUtils {

    private SystemBarUtils() {
    }

    /** Sets the navigation bar colour of the activity's window (0 leaves it transparent). */
    public static void update(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }
}
