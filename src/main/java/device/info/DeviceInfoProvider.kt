/*
 * Contract for sources that report device facts as key and nullable value pairs.
 */
package device.info

interface DeviceInfoProvider {
    fun getDeviceInfo(): List<Pair<String,String?>>
}
