/*
 * Extension on VipTrialDialog that reads payAgreement while a progress dialog may be shown, turns
 * its agreementUrl into a URL with buildAlipayUrlForDialog, and opens that URL with an ACTION_VIEW
 * intent.
 */
package com.solvilix.biz.reading.book.dialog

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.reading.api.KtBizReadingApi

internal suspend fun VipTrialDialog.signAgreement() {
    // The progress calls run only when flightActivity is a BizActivity; otherwise pdDialog is null
    // and they are skipped.
    var pdDialog: BizActivity? = flightActivity as? BizActivity
    try {
        pdDialog?.showProgressDialog()
        val agreement: KtBizReadingApi.PayAgreement = payAgreement
        pdDialog?.dismissProgressDialog()
        val url = buildAlipayUrlForDialog(agreement.agreementUrl)
        // A null URL opens nothing and shows no message.
        if (url != null) {
            flightActivity.startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) })
        }
    } catch (e: Throwable) {
        // Any Throwable from reading the agreement, building the URL or starting the activity ends
        // here with a short failure toast.
        pdDialog?.dismissProgressDialog()
        Toast.makeText(
            flightActivity.applicationContext,
            "签约失败，未能开启免费试用",
            Toast.LENGTH_SHORT
        ).show()
    }
}
