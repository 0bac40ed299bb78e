package app.identity

import android.content.Context

/**
 * Reads the device's OAID. The device-identifier SDK is not part of this build, so every request
 * reports a failure without a message, and the boot passes a null OAID on.
 */
object OaidSdk {

    interface Listener {
        fun onSuccess(oaid: String)

        fun onFailure(msg: String?)
    }

    @JvmStatic
    fun getOaid(context: Context, listener: Listener) {
        listener.onFailure(null)
    }
}
