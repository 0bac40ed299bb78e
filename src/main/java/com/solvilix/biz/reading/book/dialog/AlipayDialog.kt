/*
 * Turns a payment URL into an alipays deep link and closes itself on trial or payment events
 * delivered to its onEventMainThread handlers. Both activity and scope are lateinit, so they must
 * be assigned before an event handler or onDismiss runs, or reading them throws
 * UninitializedPropertyAccessException.
 */
package com.solvilix.biz.reading.book.dialog

import android.app.Activity
import android.content.DialogInterface
import android.widget.Toast
import app.analytics2.EventReporter
import app.payment.ValuePair
import trial.FreeTrialEvent
import com.solvilix.biz.reading.cview.EasyDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import reading.tracking.ReadingTracker
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

class AlipayDialog protected constructor() : EasyDialog(null) {
    private lateinit var activity: Activity
    private lateinit var scope: CoroutineScope

    private fun buildAlipayUrl(aliUrl: String): String? {
        try {
            val encodedSignature = URLEncoder.encode(URL(aliUrl).query, "utf-8")
            return "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=$encodedSignature"
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

        return null
    }

    override fun show() {
        super.show()
        ReadingTracker.getInstance()
        throw NullPointerException()
    }

    /**
     * The log is reported and the scope cancelled before the base dismissal runs.
     */
    override fun onDismiss(di: DialogInterface?) {
        EventReporter.reportLog(this)
        scope.cancel()
        super.onDismiss(di)
    }

    /**
     * The toast uses the application context and appears only on success; the dialog is dismissed
     * either way.
     */
    fun onEventMainThread(event: FreeTrialEvent) {
        if (event.success) {
            Toast.makeText(activity.applicationContext, "已为你开启免费试用，开启阅读学习之旅吧～", Toast.LENGTH_SHORT).show()
        }
        dismiss()
    }

    fun onEventMainThread(event: ValuePair) {
        dismiss()
    }
}
