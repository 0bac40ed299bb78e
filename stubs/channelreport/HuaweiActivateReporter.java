// Stand-in for the Huawei channel's ad-attribution reporter (not in the tree; an ad service): logs each report, sends nothing.
package channelreport;

import android.content.Context;

import logging.Logger;

public class HuaweiActivateReporter {

    public static void reportActivation(Context context) {
        Logger.log("HuaweiActivate", "activation");
    }

    public static void reportRegister(Context context) {
        Logger.log("HuaweiActivate", "register");
    }

    public static void reportPay(Context context) {
        Logger.log("HuaweiActivate", "pay");
    }
}
