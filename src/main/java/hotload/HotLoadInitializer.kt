package hotload

import android.content.Context
import app.init2.AppInitializer
import com.solvilix.biz.hotload.host.HotLoadApplicationDelegate
import com.solvilix.biz.hotload.ui.HotLoadActivity

/**
 * Marks a hot load as pending when a patch for this flavor waits to be applied; the splash then
 * opens HotLoadActivity.
 */
class HotLoadInitializer(
    private val delegate: HotLoadApplicationDelegate,
    private val flavor: String
) : AppInitializer {

    override fun init(context: Context) {
        HotLoadActivity.setFlavor(flavor)
        HotLoadActivity.setPending(HotLoadState.getPatchFile(context, flavor).isFile)
    }
}
