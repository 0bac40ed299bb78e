/*
 * Sends the two login-page events through SensorsDataAPI, each with the login type as its only
 * property. Both go through one shared track helper, which prints and drops a JSONException
 * instead of throwing.
 */
package tracking;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports entering a login page and a sign-in that succeeded on it.
 */
public final class LoginStats {

    private LoginStats() {
    }

    public static void trackEnter(String loginType) {
        track("login_page_enter", loginType);
    }

    public static void trackSuccess(String loginType) {
        track("login_success", loginType);
    }

    private static void track(String event, String loginType) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("login_type", loginType);
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
