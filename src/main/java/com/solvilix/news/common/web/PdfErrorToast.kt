/*
 * Config callback that shows a PDF error message as a toast, ignoring null messages.
 */
package com.solvilix.news.common.web

import functions.ConfigBlock

class PdfErrorToast(private val activity: NewsNativeBaseActivity) : ConfigBlock<String?, Unit> {
    override fun invoke(errorMessage: String?) {
        errorMessage?.let { activity.showToast(it) }
    }

}
