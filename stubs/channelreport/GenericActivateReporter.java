// Stand-in for the ad-attribution report of other channels (not in the tree; an ad service): logs the report, sends nothing.
package channelreport;

import android.content.Context;

import logging.Logger;

public class GenericActivateReporter {

    public static void report(Context context, String oaid, String source) {
        Logger.log("GenericActivate", "activation of " + context.getPackageName() + " from " + source);
    }
}
