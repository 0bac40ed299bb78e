package com.solvilix.biz.phoneme.common

import com.solvilix.biz.phoneme.overview.OverviewActivity
import com.solvilix.lib.runtime.ui.Renderable
import router.UrlHandler

/**
 * URL handler of the phoneme course, registered by AppInitializer: a phoneme url
 * ("solvilix.native.app://flutter/phoneme…" or "solvilix.native.app://phoneme…", like the conch
 * urls) opens the course overview, which leads on to the guide, review and lessons.
 */
class PracticeRepository : UrlHandler() {

    override fun canHandle(renderable: Renderable?, url: String): Boolean =
        url.startsWith("solvilix.native.app://flutter/phoneme") ||
            url.startsWith("solvilix.native.app://phoneme")

    override fun handle(renderable: Renderable, url: String): Boolean {
        if (!canHandle(renderable, url)) return false
        renderable.startActivity(OverviewActivity.createIntent(renderable.context))
        return true
    }
}
