/*
 * Reads the app's display label through the package manager.
 */
package appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppInfo {

    /**
     * The application's label from its manifest.
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // The label comes back as a CharSequence, so String.valueOf turns it into a plain String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
