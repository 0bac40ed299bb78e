package com.solvilix.base.http.cellular;

/**
 * Whether cellular assist (playback may use the mobile network beside a weak Wi-Fi) is on; it is on
 * unless turned off, as in the players' default config.
 */
public class NetworkOptimizationHelper {

    private static volatile boolean cellularAssistEnabled = true;

    public static boolean isCellularAssistEnabled() {
        return cellularAssistEnabled;
    }
}
