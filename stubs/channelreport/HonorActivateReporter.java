// Stand-in for the Honor channel's ad-attribution reporter (not in the tree; an ad service): logs each report, sends nothing.
package channelreport;

import android.content.Context;

import logging.Logger;

public class HonorActivateReporter {

    public static void reportActivation(Context context, String oaid) {
        Logger.log("HonorActivate", "activation");
    }

    public static void reportRegister(Context context, String oaid) {
        Logger.log("HonorActivate", "register");
    }

    public static void reportPay(Context context, String oaid) {
        Logger.log("HonorActivate", "pay");
    }
}
