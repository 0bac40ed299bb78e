/*
 * Static wrappers around one private preferences file named after the package, looked up on each
 * call through prefs. Only putString writes synchronously with commit and reports success; the
 * other writers use apply and return before the value reaches disk.
 */
package tinting;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Reads and writes the app's default shared preferences.
 */
public final class SharedPrefsHelper {

    private SharedPrefsHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static boolean putString(Context context, String key, String value) {
        return prefs(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * Like getBoolean, but also reads a value that was stored as a string ("true"/"false").
     */
    public static boolean getBooleanCompat(Context context, String key, boolean defaultValue) {
        // The value is read from getAll rather than getBoolean, because getBoolean throws a
        // ClassCastException when the key holds a String. Parsing ignores case, so "TRUE" gives
        // true and "yes" gives false; a missing key or any other type, such as an Integer, gives
        // defaultValue.
        Map<String, ?> all = prefs(context).getAll();
        Object value = all.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }
}
