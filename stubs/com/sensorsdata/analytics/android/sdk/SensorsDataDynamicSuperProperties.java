// Stand-in for the Sensors Data analytics SDK (not served by any registry): properties computed per event.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public interface SensorsDataDynamicSuperProperties {

    JSONObject getDynamicSuperProperties();
}
