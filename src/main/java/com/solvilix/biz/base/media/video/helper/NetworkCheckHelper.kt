/*
 * Gates video playback on connectivity: allowVideoPlay either runs the positive callback, shows a
 * toast when no network is active, or asks for confirmation on a non-wifi network. Confirming sets
 * a shared flag that skips all later checks.
 */
package com.solvilix.biz.base.media.video.helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.Toast
import com.solvilix.biz.base.ktx.showConfirmDialog

/**
 * Checks the network before video playback; on a non-wifi network the user is asked
 * to confirm before playing.
 */
object NetworkCheckHelper {

    /**
     * Once set it stays true for the process; nothing resets it.
     */
    private var mobileDataAllowed = false

    /**
     * Null when the service isn't a ConnectivityManager or no network is active.
     */
    private fun getActiveNetwork(context: Context): NetworkInfo? {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager

        return connectivityManager?.activeNetworkInfo
    }

    fun isNetworkAvailable(context: Context): Boolean = getActiveNetwork(context) != null

    fun isWifiConnected(context: Context): Boolean {
        val activeNetwork = getActiveNetwork(context)
        // Any other type, such as mobile, yields false.
        return activeNetwork != null && activeNetwork.type == ConnectivityManager.TYPE_WIFI
    }

    fun isWifi(context: Context): Boolean = isWifiConnected(context)

    fun allowVideoPlay(context: Context, positiveAction: (() -> Unit)?=null,
                       negativeAction: (() -> Unit)?=null) {
        // The flag is checked first, so once set, even an offline device runs positiveAction.
        when {
            mobileDataAllowed -> { positiveAction?.invoke() }  // user already chose to continue on mobile data
            !isNetworkAvailable(context) -> { Toast.makeText(context, "网络信息异常!", Toast.LENGTH_SHORT).show()  }
            // Cancelling leaves the flag false, so the dialog shows again next time.
            !isWifiConnected(context) -> context.showConfirmDialog(
                    message = "您正在使用非wifi网络，播放视频将产生大量流量，可能导致运营商向您收取更多费用",
                    negativeText = "取消",
                    positiveText = "继续播放",
                    negativeAction = { negativeAction?.invoke() },
                    positiveAction = {
                        mobileDataAllowed = true
                        positiveAction?.invoke()
                    })
            else -> { positiveAction?.invoke() }
        }
    }

}
