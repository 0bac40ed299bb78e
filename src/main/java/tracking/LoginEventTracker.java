package tracking;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the steps of the login home page: the page shown, the method picked and a sign-in that
 * succeeded.
 */
public final class LoginEventTracker {

    private LoginEventTracker() {
    }

    public static void trackStep(String step) {
        track("login_step", "step", step);
    }

    public static void trackMethod(String method) {
        track("login_method_click", "method", method);
    }

    public static void trackSuccess(String method) {
        track("login_success", "method", method);
    }

    private static void track(String event, String key, String value) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(key, value);
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
