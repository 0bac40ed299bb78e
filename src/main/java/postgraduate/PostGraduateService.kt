package postgraduate

import android.content.Context
import android.content.Intent

/**
 * Service of the postgraduate module: opens the postgraduate links it knows (canHandleUrl first,
 * then handleUrl), and builds the intents of its web pages.
 */
interface PostGraduateService {

    fun canHandleUrl(context: Context, url: String): Boolean

    fun handleUrl(context: Context, url: String): Boolean

    fun createSingleTaskWebIntent(context: Context, url: String): Intent

    fun createWebIntent(context: Context, url: String): Intent
}
