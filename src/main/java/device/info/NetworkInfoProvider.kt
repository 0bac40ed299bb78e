/*
 * Reports network operator, type and strength as three pairs read from the shared NetWorkMonitor
 * instance, but only while it is monitoring; otherwise the list comes back empty.
 */
package device.info

import com.solvilix.lib.runtime.service.network.NetWorkMonitor

class NetworkInfoProvider : DeviceInfoProvider {



    override fun getDeviceInfo(): List<Pair<String, String?>> {
        val info = mutableListOf<Pair<String, String?>>()
        // When monitoring is off no pairs are added, so callers get an empty list rather than null
        // values.
        if (NetWorkMonitor.getInstance().isMonitoring) {
            info.add(
                Pair(
                    "network_operator",
                    NetWorkMonitor.getInstance().status.operator
                )
            )
            info.add(
                Pair(
                    "network_type",
                    NetWorkMonitor.getInstance().status.type
                )
            )
            // Strength is converted with toString so it fits the String slot of the pair; operator
            // and type are passed as they are.
            info.add(
                Pair(
                    "network_strength",
                    NetWorkMonitor.getInstance().status.strength.toString()
                )
            )
        }
        return info
    }
}
