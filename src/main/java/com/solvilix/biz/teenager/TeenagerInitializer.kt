/*
 * Sets up the teenager-mode manager at startup and then keeps it in step with session events from
 * this process. init gives TeenagerManager the application, the mode flag and the time-limit
 * listener. It refreshes at once when TeenagerHelper.skipRemoteCheck allows, then registers
 * ProcessCallback with SessionManager. When a session starts, the callback disables the manager.
 * When a session ends, it fetches an A/B plan off the main thread, and BgasiResponseHandler then
 * decides, on the main thread, whether to refresh, check the time limit or disable.
 */
package com.solvilix.biz.teenager

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.kit.BayUtilMisc
import java.util.concurrent.TimeUnit
import app.init2.AppInitializer
import session2.SessionListener
import session2.SessionManager
import rx.schedulers.Schedulers
import abtest.AbTestHelper
import app.schedule.MainThreadSchedulers

class TeenagerInitializer(
    private val teenagerMode: Boolean,
    private val mOnForgetPasswordForTimeLimitListener: TeenagerManager.TimeLimitListener
) : AppInitializer {

    /**
     * The setters run first, so the application, mode and listener are in place before the first
     * refresh or session callback.
     */
    override fun init(context: Context) {
        TeenagerManager.setApplication(context.applicationContext as Application)
        TeenagerManager.setTeenagerMode(teenagerMode)
        TeenagerManager.setTimeLimitListener(mOnForgetPasswordForTimeLimitListener)
        if (TeenagerHelper.skipRemoteCheck(context)) {
            TeenagerManager.getInstance().refresh(null)
        }
        SessionManager.addListener(ProcessCallback())

    }

    class ProcessCallback : SessionListener {

        override fun onSessionStart(context: Context, requestFromProcessName: String) {
            // Session events requested from another process are ignored, so each process reacts
            // only to its own sessions.
            if (!TextUtils.equals(requestFromProcessName, BayUtilMisc.getCurrentProcessName(context))) {
                return
            }
            try {
                TeenagerManager.getInstance().setEnabled(false)
            } catch (e: Throwable) {
                // ignore
            }
        }

        override fun onSessionEnd(context: Context, requestFromProcessName: String) {
            if (!TextUtils.equals(requestFromProcessName, BayUtilMisc.getCurrentProcessName(context))) {
                return
            }
            val app = context.applicationContext as Application
            // The work runs on the io scheduler and results come back on the main thread; a fetch
            // that emits nothing within 1000 ms ends with a timeout error.
            AbTestHelper.fetchPlan(app, "bgasi", "disable")
                .timeout(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(app, BgasiResponseHandler(app)))
        }

        private class BgasiResponseHandler(private val application: Application) : SBRespHandler<String>() {
            override fun onSuccess(data: String) {
                AbTestHelper.cachePlan(application, "bgasi", data)
                // When the remote check may not be skipped, the plan value is only cached and the
                // manager is disabled. Otherwise the manager refreshes, and an "enable" value also
                // triggers a time-limit check.
                if (!TeenagerHelper.skipRemoteCheck(application)) {
                    try {
                        TeenagerManager.getInstance().setEnabled(false)
                    } catch (e: Throwable) {
                        //ignore
                    }
                    return
                }
                TeenagerManager.getInstance().refresh(null)
                if (TextUtils.equals("enable", data)) {
                    try {
                        TeenagerManager.getInstance().checkTimeLimit(null)
                    } catch (e: Throwable) {
                        // ignore
                    }
                }
            }

            /**
             * On failure nothing is cached; the same skipRemoteCheck result alone chooses between
             * refresh and disable.
             */
            override fun onFailure(throwable: Throwable) {
                val skipRemoteCheck = TeenagerHelper.skipRemoteCheck(application)
                try {
                    if (skipRemoteCheck) {
                        TeenagerManager.getInstance().refresh(null)
                    } else {
                        TeenagerManager.getInstance().setEnabled(false)
                    }
                } catch (e: Throwable) {
                    // ignore
                }
            }
        }

    }

}
