/*
 * Sends the mine_menu_click analytics event with the menu name and user agent as properties.
 */
package minesdk;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a tap on the "mine" page menus.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void track(String name, String userAgent) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("name", name);
            properties.put("user_agent", userAgent);
            SensorsDataAPI.sharedInstance().track("mine_menu_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
