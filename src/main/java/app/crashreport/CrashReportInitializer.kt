/*
 * Sets up error reporting only after privacy is accepted. It builds a SentryReporter from the
 * constructor values, starts an app-launch span, then registers a session listener. The listener
 * acts only when the session id equals the current process name. At session start it refreshes the
 * reported user id. At session end it flushes and then closes the reporter.
 */
package app.crashreport

import android.content.Context
import android.text.TextUtils
import app.init2.AppInitializer
import com.solvilix.biz.common.UserHelper
import com.solvilix.kit.BayUtilMisc
import session2.SessionListener
import session2.SessionManager

/**
 * 接入错误上报的初始化器
 */
class CrashReportInitializer(
    private val flavor: String,
    private val dsn: String,
    private val tracesSampleRate: Double,
    private val profilesSampleRate: Double
) : AppInitializer {

    /**
     * Nothing happens before privacy acceptance; all reporter setup waits for
     * initWhenPrivacyAccepted.
     */
    override fun init(context: Context) = Unit

    override fun initWhenPrivacyAccepted(context: Context) {
        SentryReporter.Builder(context)
            .setEnvironment(flavor)
            .setDebug("qa" == flavor)
            .setDsn(dsn)
            .setUserId(UserHelper.getUserIdString(context))
            .setTracesSampleRate(tracesSampleRate)
            .setUiLoadSampleRate(profilesSampleRate)
            .init()
        SentryReporter.startAppLaunchSpan()
        SessionManager.addListener(SessionChangeListener())
    }

    class SessionChangeListener : SessionListener {
        override fun onSessionStart(context: Context?, sessionId: String?) {
            // TextUtils.equals also treats two nulls as equal, so a null session id passes when
            // the process name is null too.
            if (!TextUtils.equals(sessionId, BayUtilMisc.getProcessName(context))) {
                return
            }
            SentryReporter.setUserId(UserHelper.getUserIdString(context))
        }

        override fun onSessionEnd(context: Context?, sessionId: String?) {
            if (!TextUtils.equals(sessionId, BayUtilMisc.getProcessName(context))) {
                return
            }
            SentryReporter.flush()
            SentryReporter.close()
        }
    }
}
