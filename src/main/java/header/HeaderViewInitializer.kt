package header

import android.content.Context
import app.init2.AppInitializer
import headerview.HeaderViewProvider

/**
 * Registers the app's header view provider for the screens that show a header.
 */
class HeaderViewInitializer(private val provider: HeaderViewProvider) : AppInitializer {

    override fun init(context: Context) {
        sProvider = provider
    }

    companion object {
        @JvmStatic
        var sProvider: HeaderViewProvider? = null
            private set
    }
}
