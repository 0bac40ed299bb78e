/*
 * Reports whether the app has a usable network, judged only by the transports of the active
 * network.
 */
package app.network

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

internal object NetworkUtil {
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
        connectivityManager.activeNetwork?.let {
            return connectivityManager
                .getNetworkCapabilities(it)?.run {
                    // Only cellular and Wi-Fi count, so an active network over another transport
                    // such as Ethernet yields false, as do a missing service, no active network or
                    // null capabilities.
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                }
                ?: false
        }
        return false
    }
}
