package com.solvilix.core.apm

import android.content.Context
import android.os.Looper
import anr.AnrWatcher
import app.crashreport.SentryReporter
import app.init2.AppInitializer
import com.solvilix.lib.anr.Anr
import com.solvilix.lib.runtime.service.network.NetWorkMonitor
import java.io.File

/**
 * APM core start hook: once privacy is accepted (crash reports have started), watches the network
 * that the crash reports' network info reads, and the main thread's ANRs, reported with their
 * trace files.
 */
class ApmCoreInitializer : AppInitializer {

    override fun initWhenPrivacyAccepted(context: Context) {
        NetWorkMonitor.getInstance().start(context)
        anrWatcher = AnrWatcher(context, Anr.IssueListener { issue ->
            SentryReporter.captureErrorWithFiles(issue.error, *issue.logFiles.map { File(it) }.toTypedArray())
        }, Looper.getMainLooper().thread)
    }

    companion object {
        /** The ANR library's signal handler (native, not in this tree) tells it of each ANR it catches. */
        @JvmStatic
        var anrWatcher: AnrWatcher? = null
            private set
    }
}
