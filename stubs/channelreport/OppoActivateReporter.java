// Stand-in for the OPPO channel's ad-attribution reporter (not in the tree; an ad service): logs the report, sends nothing.
package channelreport;

import android.content.Context;

import logging.Logger;

public class OppoActivateReporter {

    public static void reportActivation(Context context, String oaid) {
        Logger.log("OppoActivate", "activation");
    }
}
