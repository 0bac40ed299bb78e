package config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.common.UserHelper;

import java.io.File;

import account.AccountRouter;

/**
 * App-wide session and cache actions used by the settings screens and deep links.
 */
public class AppConfig {

    /**
     * Deletes what the app keeps in its cache directory; with includeDiskFiles false nothing on
     * disk is touched.
     */
    public static void clear(Context context, boolean includeDiskFiles) {
        if (!includeDiskFiles) {
            return;
        }
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * After the server ended the session: drops the cookies and the stored user, then opens the
     * login screen and closes the screens of this task.
     */
    public static void onLogout(Context context) {
        PersistentCookieStore.getIntance(context.getApplicationContext()).removeAll();
        UserHelper.saveUser(context, null);
        AccountRouter.startLogin(context);
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }

    /**
     * Opens the app from its launcher entry, which routes to the home screen.
     */
    public static void openHome(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
