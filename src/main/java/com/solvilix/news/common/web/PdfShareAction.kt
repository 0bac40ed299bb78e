/*
 * Function object that asks the activity to share the file found at
 * NewsNativeBaseActivity.PDF_PATH.
 */
package com.solvilix.news.common.web

import kotlin.jvm.functions.Function0

class PdfShareAction(private val activity: NewsNativeBaseActivity) : Function0<Unit> {
    override fun invoke(): Unit {
        activity.shareFile(activity, NewsNativeBaseActivity.PDF_PATH)
    }
}
