/*
 * Reads the signed-in user's experiment plans out of the app's default shared-preferences file and
 * returns them as experiment key to plan id. The singleton keeps no state of its own, so each
 * getSwitches call scans the whole file again. Without an app context the map comes back empty.
 */
package abtest;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvilix.base.android.AppHolder;
import com.solvilix.biz.common.UserHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The A/B plans this device holds for the signed-in user, as AbTestHelper cached them.
 */
public class AbTestManager {

    private static final AbTestManager INSTANCE = new AbTestManager();

    public static AbTestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Every cached experiment of the current user: experiment key to plan id.
     */
    public Map<String, String> getSwitches() {
        Map<String, String> switches = new HashMap<>();
        Context context = AppHolder.getAppContext();
        if (context == null) {
            return switches;
        }
        String prefix = "key_ab_test";
        String suffix = String.valueOf(UserHelper.getUserId(context));
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = entry.getKey();
            // A key counts only if it has the fixed prefix, ends with the user id, has at least
            // one character between the two, and holds a String value. For example, user 42 and
            // "key_ab_testhome42" give the experiment key "home".
            if (key.startsWith(prefix) && key.endsWith(suffix) && key.length() > prefix.length() + suffix.length()
                    && entry.getValue() instanceof String) {
                switches.put(key.substring(prefix.length(), key.length() - suffix.length()), (String) entry.getValue());
            }
        }
        return switches;
    }
}
