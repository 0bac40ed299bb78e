/*
 * Sends one mine_item_click event with the entry's name and the given user agent as properties; a
 * JSONException from building them is printed and the event is not sent.
 */
package tracking;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a tap on an entry of the "mine" page.
 */
public final class MineTracker {

    private MineTracker() {
    }

    public static void track(String name, String userAgent) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("name", name);
            properties.put("user_agent", userAgent);
            SensorsDataAPI.sharedInstance().track("mine_item_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
