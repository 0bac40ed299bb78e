package app.checkin

import com.solvilix.biz.checkin.sdk.CheckinService
import router.Router

/**
 * Registers the check-in module's service in the Router.
 */
class CheckinBootstrap {
    fun install(router: Router) {
        router.register(CheckinService::class.java, CheckinServiceImpl())
    }

    private class CheckinServiceImpl : CheckinService {
        private var appType: String? = null

        override fun setAppType(appType: String) {
            this.appType = appType
        }
    }
}
