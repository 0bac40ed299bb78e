/*
 * On web view creation this listener can show a check-in prompt. When the launching intent asks
 * for it, the daily task status from ReadV3ApiService and the check-in status from the routed
 * CheckinService are fetched together on an IO thread. They are merged into one UserArticleStats
 * and delivered on the main thread. The dialog appears only if the user has not checked in yet and
 * the activity is not finishing, and its callback opens the check-in activity.
 */
package com.solvilix.news.review.listener

import android.os.Bundle
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.checkin.sdk.CheckinService
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.news.checkin.NewsCheckinActivity
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.common.model.UserArticleStats
import app.reading.ui.CheckinDialog
import org.apache.commons.lang.StringUtils
import router.Router
import rx.Observable
import rx.schedulers.Schedulers
import app.schedule.MainThreadSchedulers
import app.base.activity.ActivityHost
import app.webview.WebViewWrapper

class BookCommentWebListener(val host: ActivityHost) : DefaultWebViewListener(host) {
    override fun onCreate(web: WebViewWrapper?, state: Bundle?) {
        super.onCreate(web, state)
        // The prompt appears only when the extra is exactly 1; a missing extra reads as 0 and a
        // null intent gives null, so neither shows it.
        if (host.intent?.getIntExtra("showCheckInDialog", 0) == 1) {
            showCheckInDialog()
        }
    }

    private fun showCheckInDialog() {
        val dailyTaskObservable = ReadV3ApiService.getInstance().getDailyTaskStatus()
        val checkinStatusObservable = fetchCheckinStatus2()
        // zip emits only after both requests have emitted, pairing their first results into one
        // stats object.
        Observable.zip(dailyTaskObservable, checkinStatusObservable) { dailyTaskRes, checkinStatusRes ->
            UserArticleStats().also { stats ->
                stats.amount = dailyTaskRes.amount
                stats.requiredAmount = dailyTaskRes.requiredAmount
                stats.status = dailyTaskRes.status
                // StringUtils.equals accepts null, so a null status counts as not checked in.
                stats.checked = StringUtils.equals("HAVE_CHECKIN", checkinStatusRes.status)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(null, object : SBRespHandler<UserArticleStats>() {
                override fun onSuccess(result: UserArticleStats) {
                    // A finishing activity cannot host a dialog, so the prompt is dropped in that
                    // case.
                    if (!result.checked && !host.activity.isFinishing) {
                        CheckinDialog.showCheckinDialog(
                                host.activity,
                                false,
                                result.amount,
                                result.requiredAmount,
                                result.status == 1
                        ) {
                            host.activity.startActivity(NewsCheckinActivity.createIntentWithSource(host.activity))
                        }
                    }
                }
            }))
    }

    private fun fetchCheckinStatus2() : Observable<CheckinStatus> {
        // The !! throws if the router has no CheckinService registered.
        return Router.getInstance().getService(CheckinService::class.java)!!
            .getCheckinStatus(host.activity)
    }
}
