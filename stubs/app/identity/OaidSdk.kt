// Stand-in for the device-identifier SDK that reads the device's OAID (not in the tree; a device SDK): answers an id
// for this device, made once and kept in the SDK's own preferences.
package app.identity

import android.content.Context

import java.util.UUID

object OaidSdk {

    interface Listener {
        fun onSuccess(oaid: String)

        fun onFailure(msg: String?)
    }

    @JvmStatic
    fun getOaid(context: Context, listener: Listener) {
        val prefs = context.getSharedPreferences("oaid_sdk", Context.MODE_PRIVATE)
        val oaid = prefs.getString("oaid", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("oaid", it).apply()
        }
        listener.onSuccess(oaid)
    }
}
