/*
 * Requests the device OAID through OaidSdk once privacy is accepted and passes the result to the
 * optional callback. Both the id and the failure message arrive through the same onResult, so the
 * callback cannot tell which one it got.
 */
package app.identity

import android.content.Context

import app.init2.AppInitializer

import kotlin.jvm.JvmOverloads

class OaidInitializer @JvmOverloads constructor(private val cb: Callback? = null) : AppInitializer {
    interface Callback {
        fun onResult(msg: String?)
    }

    override fun initWhenPrivacyAccepted(context: Context) {
        OaidSdk.getOaid(context, object : OaidSdk.Listener {
            override fun onSuccess(oaid: String) {
                cb?.onResult(oaid)
            }

            override fun onFailure(msg: String?) {
                cb?.onResult(msg)
            }
        })
    }
}
