package appsource;

import android.content.Context;

/**
 * Where the app was installed from: the installer's package name, or "" when unknown.
 */
public class AppSource {

    public static String get(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
