/*
 * Sends one analytics event, named by the caller, with a single "error" property. If building the
 * properties throws a JSONException, the stack trace is printed, the event is not sent, and
 * nothing is thrown to the caller.
 */
package analytics;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a login event with its error name.
 */
public final class LoginTracker {

    private LoginTracker() {
    }

    public static void track(String event, String error) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("error", error);
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
