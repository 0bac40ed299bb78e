package tinting;

import android.os.Build;

import java.util.Locale;

public class MarketUtils {

    private static final String[] VENDOR_MARKETS = {"huawei", "honor", "xiaomi", "oppo", "vivo", "meizu", "samsung"};

    /**
     * True on a device whose maker runs its own app market, which the server can link to.
     */
    public static boolean isAvailable() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        for (String vendor : VENDOR_MARKETS) {
            if (manufacturer.contains(vendor)) {
                return true;
            }
        }
        return false;
    }
}
