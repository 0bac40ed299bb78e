/*
 * Reports the HarmonyOS name as a single "harmony" pair, or an empty list when the name is empty;
 * the lookup runs once per instance and is cached.
 */
package device.info

import android.text.TextUtils
import app.system.SystemInfo

class HarmonyInfoProvider : DeviceInfoProvider {
    private lateinit var harmonyName:String
    override fun getDeviceInfo(): List<Pair<String, String?>> {
        val info = mutableListOf<Pair<String, String?>>()
        // The lateinit check makes the first call do the lookup and later calls reuse it.
        if (!::harmonyName.isInitialized) {
            harmonyName = SystemInfo.getHarmonyOSName()
        }
        if (!TextUtils.isEmpty(harmonyName)) {
            info.add(Pair("harmony", harmonyName))
        }
        return info
    }
}
