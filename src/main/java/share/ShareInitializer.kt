package share

import android.content.Context
import app.init2.AppInitializer

/**
 * Share module start hook; the texts and logo are the share defaults.
 */
class ShareInitializer(
    private val appName: String,
    private val slogan: String,
    private val logoUrl: String
) : AppInitializer {

    override fun init(context: Context) {
        logo = logoUrl
    }

    companion object {
        /** The share logo given at start; a share without a picture of its own falls back to it. */
        @JvmStatic
        var logo: String? = null
            private set
    }
}
