/*
 * Persists media playback preferences in one lazily created private preferences file named
 * media_config. Getters fall back to fixed defaults when a key is absent, and setters write
 * through an editor with apply. The compatibility-check flag is stored under a key built from an
 * MD5 of the build fingerprint. A device whose fingerprint changes therefore finds the flag unset
 * and runs the check again.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import app.media2.Md5Util;

import com.solvilix.kit.ssp.NamedSharedPreferences;

/**
 * 媒体播放一些配置项
 */

public class MediaConfig {

    /**
     * Created by getPrefs on first use and reused for the rest of the process. The Context of that
     * first call is the one handed to the constructor.
     */
    private static SharedPreferences prefs;

    private static final String KEY_AUDIO_FOCUS_SETTING = "prefer_audio_focus_setting";

    private static final String KEY_DECODE_TYPE = "prefer_decode_type";


    private static final String KEY_SUPPORT_ENCODE = "support_hardware_decode";

    private static final String PREFIX_TEST_ADAPT = "test_";

    /**
     * Computed once when the class loads: the test_ prefix plus the fingerprint's MD5, with
     * unknown standing in for an empty fingerprint or an empty hash.
     */
    private static final  String compatKey;

    // 兼容检查标记，按设备指纹的 md5 区分
    static {
        String uniqueId = Build.FINGERPRINT;
        String md5 = Md5Util.md5(TextUtils.isEmpty(uniqueId) ? "unknown" : uniqueId);
        compatKey = PREFIX_TEST_ADAPT + (!TextUtils.isEmpty(md5) ? md5 : "unknown");
    }


    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    private synchronized static SharedPreferences getPrefs(Context context) {
        if (prefs != null) {
            return prefs;
        }

        prefs = new NamedSharedPreferences(context, "media_config", Context.MODE_PRIVATE);
        return prefs;
    }


    public static int getAudioFocusSetting(Context context) {
        return getPrefs(context).getInt(KEY_AUDIO_FOCUS_SETTING, 64);
    }

    public static int getDecodeType(Context context) {
        return getPrefs(context).getInt(KEY_DECODE_TYPE, 8);
    }


    public static boolean isHardwareDecodeSupported(Context context) {
        // Reads false until setHardwareDecodeSupported stores true; no method here stores false.
        return getPrefs(context).getBoolean(KEY_SUPPORT_ENCODE, false);
    }

    public static void resetDecodeType(Context context) {
        // Writes the same value that getDecodeType returns when nothing is stored.
        setDecodeType(context, 8);
    }

    public static boolean isCompatChecked(Context context) {
        return getPrefs(context).getBoolean(compatKey, false);
    }

    public static void markCompatChecked(Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(compatKey, true);
        editor.apply();
    }

    public static void setAudioFocusSetting(Context context, int type) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(KEY_AUDIO_FOCUS_SETTING, type);
        editor.apply();
    }

    public static void setDecodeType(Context context, int type) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(KEY_DECODE_TYPE, type);
        editor.apply();
    }

    /**
     * This method takes no value and only ever stores true.
     */
    public static void setHardwareDecodeSupported(Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(KEY_SUPPORT_ENCODE, true);
        editor.apply();
    }
}
