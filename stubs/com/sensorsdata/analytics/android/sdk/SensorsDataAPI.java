// Stand-in for the Sensors Data analytics SDK (not served by any registry): analytics calls are no-ops.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

/**
 * Every call here does nothing and sends nothing, unlike the Sensors Data SDK, which records
 * events and profiles and uploads them to its server.
 */
public class SensorsDataAPI {

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void trackInstallation(String eventName, JSONObject properties) {
    }

    public void registerSuperProperties(JSONObject superProperties) {
    }

    public void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties dynamicSuperProperties) {
    }

    public void profileSet(JSONObject properties) {
    }

    public void login(String loginId) {
    }

    public void logout() {
    }

    public void flush() {
    }
}
