/*
 * Opens the daily quote screen for any URL that contains /soup/mobile/quote/today.
 */
package com.solvilix.biz.quote

import com.solvilix.lib.runtime.ui.Renderable
import router.UrlHandler
import java.util.regex.Pattern

class QuoteUrlHandler : UrlHandler() {

    private companion object {
        private val pattern: Pattern = Pattern.compile("/soup/mobile/quote/today")
    }

    override fun handle(renderable: Renderable, path: String): Boolean {
        // find() matches anywhere in the string, so prefixes and query strings still match.
        if (pattern.matcher(path).find()) {
            val context = renderable.context
            renderable.startActivity(QuoteService.createIntent(context));
            return true
        }
        return false
    }

    override fun canHandle(renderable: Renderable, url: String): Boolean {
        return pattern.matcher(url).find()
    }
}
