package reporting;

import android.util.Log;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a failed step of the login flow, by event and error name.
 */
public final class LoginErrorReporter {

    private LoginErrorReporter() {
    }

    public static void report(String event, String error) {
        Log.w("LoginErrorReporter", event + ": " + error);
        try {
            JSONObject properties = new JSONObject();
            properties.put("error", error);
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
