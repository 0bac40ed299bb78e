/*
 * Click action that opens the report web page. It URL-encodes the reported item's address in UTF-8
 * and passes it as the report_url query parameter to the in-app web launcher.
 */
package com.solvilix.news.reading.detail2

import com.solvilix.news.common.web.NewsWebLauncher
import java.net.URLEncoder

internal class ReportUrlAction(private val reportUrl: String,
                               private val activity: BookDetailActivityV2) : () -> Unit {

    override fun invoke() {
        try {
            val target = "https://www.app.example/web/report?report_url=${URLEncoder.encode(reportUrl, "UTF-8")}"
            NewsWebLauncher.openUrl(activity, target)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
