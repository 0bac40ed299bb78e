package hotload;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Where hot-load patches live and whether one is being applied. The reloading flag is set by
 * HotLoadActivity while it applies a patch, so a process started in the middle of that boots in
 * reload mode.
 */
public class HotLoadState {
    private static final String PREFS_NAME = "hotload_state";
    private static final String KEY_RELOADING = "reloading";

    public static boolean isReloading(Context context) {
        return prefs(context).getBoolean(KEY_RELOADING, false);
    }

    public static void setReloading(Context context, boolean reloading) {
        prefs(context).edit().putBoolean(KEY_RELOADING, reloading).commit();
    }

    /**
     * A downloaded patch that is not yet applied; applying it renames it to ".loaded".
     */
    public static File getPatchFile(Context context, String flavor) {
        return new File(new File(context.getFilesDir(), "hotload"), flavor + ".patch");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
