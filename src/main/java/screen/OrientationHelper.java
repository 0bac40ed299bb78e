package screen;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads the system's screen rotation setting.
 */
public class OrientationHelper {

    /**
     * True when the user has turned on auto-rotate in the system settings.
     */
    public static boolean isAutoRotateEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }
}
