/*
 * Opens the report web page for a given URL, passing it as a form-encoded report_url query
 * parameter.
 */
package com.solvilix.news.reading.detail2

import com.solvilix.lib.anr.mt.MethodTrace
import com.solvilix.news.common.web.WebLauncher

import java.net.URLEncoder

/**
 * 打开举报链接
 */
internal class ReportUrlOpener(
    private val reportUrl: String,
    private val activity: BookDetailActivity2,
) : Function0<Unit> {

    override fun invoke() {
        MethodTrace.enter(2813)
        // Any exception from encoding or launching is printed and swallowed, so a failed open does
        // nothing visible.
        try {
            val reportHost = "https://www.bookapp.example/web/report"
            val link = buildString {
                append(reportHost)
                append("?report_url=")
                // This is form encoding, so a space becomes + and & becomes %26.
                append(URLEncoder.encode(reportUrl, "UTF-8"))
            }
            WebLauncher.openUrl(activity, link)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        MethodTrace.exit(2813)
    }
}
