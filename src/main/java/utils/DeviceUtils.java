/*
 * Decides whether the device counts as a tablet. isTablet returns true if any of three checks
 * passes: the configuration's screen size class is large or above, the model name matches a listed
 * tablet, or the physical diagonal is at least 7 inches.
 */
package utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class DeviceUtils {


    /**
     * 获取设备的屏幕大小  单位 英寸
     */
    public static double getScreenSizeInches(Context activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Each side in inches is pixels divided by dots per inch, and the diagonal is their
        // hypotenuse. For example, 1080 by 1920 at 480 dpi gives 2.25 and 4, about 4.59 inches.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        return Math.sqrt(x + y);
    }

    /**
     * 是否是7寸平板
     */
    private static boolean isLargeScreen(Context context) {
        return getScreenSizeInches(context) >= 7;
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE || isTabletModel() || isLargeScreen(context);
    }

    private static boolean isTabletModel() {
        String model = Build.MODEL;
        if (model == null)
            return false;

        Log.i("Device", "device model:" + model);
        // One model is matched by substring and the other only by exact name.
        if (model.contains("MI PAD")) {
            return true;
        }
        if (TextUtils.equals(model, "MRX-W09")) {
            return true;
        }

        return false;
    }
}
