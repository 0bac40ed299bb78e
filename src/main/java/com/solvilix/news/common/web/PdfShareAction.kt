package com.solvilix.news.common.web

import functions.Action

class PdfShareAction(private val activity: NewsNativeBaseActivity) : Action<Unit> {
    override fun invoke(): Unit {
        // Always shares the file at the fixed PDF_PATH.
        activity.shareFile(activity, NewsNativeBaseActivity.PDF_PATH)
    }
}
