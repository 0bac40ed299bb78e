/*
 * Stores a local on/off flag in shared preferences. When the flag was never set, it defaults to
 * whether the system WebView reports a Chrome major version below 71.
 */
package x5;

import android.content.Context;
import android.webkit.WebSettings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tinting.SharedPrefsHelper;

/*
 * 本地开关
 */
public class X5LocalSwitch {
    public static void setLocalSwitch(Context context, boolean enable) {
        SharedPrefsHelper.putBoolean(context, "key_x5_local_switch", enable);
    }

    public static boolean isLocalSwitchEnabled(Context context) {
        // The default is computed on every call, even when a value is stored, because the argument
        // is evaluated first.
        return SharedPrefsHelper.getBoolean(context, "key_x5_local_switch", isLegacyWebView(context));
    }

    private static boolean isLegacyWebView(Context context) {
        try {
            return isOldChromeUserAgent(WebSettings.getDefaultUserAgent(context));
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Captures the major version after Chrome/ when it is followed by a dot, whitespace or the
     * end. Chrome/70.0.3538 gives 70, so old; Chrome/83.0 gives 83, not old.
     */
    private static final Pattern CHROME_VERSION_PATTERN = Pattern.compile("\\bChrome/(\\d+)(?:\\.|\\s|$)");

    static boolean isOldChromeUserAgent(String userAgent) {
        if (userAgent == null) {
            return false;
        }
        Matcher matcher = CHROME_VERSION_PATTERN.matcher(userAgent);
        if (!matcher.find()) {
            return false;
        }
        try {
            int version = Integer.parseInt(matcher.group(1));
            return version < 71;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
