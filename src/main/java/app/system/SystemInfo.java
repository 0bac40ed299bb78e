package app.system;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells HarmonyOS devices apart and reads their OS version, from the Huawei build class and system
 * properties; every other device reports no Harmony.
 */
public class SystemInfo {

    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            return brand != null && "harmony".equalsIgnoreCase(brand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getHarmonyVersion() {
        return getSystemProperty("hw_sc.build.platform.version");
    }

    /**
     * "HarmonyOS " and its version on Harmony devices, else "".
     */
    public static String getHarmonyOSName() {
        if (!isHarmonyOs()) {
            return "";
        }
        String version = getHarmonyVersion();
        return TextUtils.isEmpty(version) ? "HarmonyOS" : "HarmonyOS " + version;
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            Object value = get.invoke(properties, key);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
