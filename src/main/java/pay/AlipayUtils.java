package pay;

import android.content.Context;
import android.content.pm.PackageManager;

public class AlipayUtils {

    static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * True when the Alipay app is installed on this device.
     */
    public static boolean isAlipayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
