package init

import android.content.Context
import android.os.Build
import app.analytics.KibTracker
import app.analytics.Tracker
import app.config.AppConfig
import app.identity.IdentityUtils
import app.init2.AppInitializer
import appinfo.AppInfo
import channel.ChannelHelper

/**
 * Core module start hook: once privacy is accepted it registers the log tracker (KibTracker) that
 * the login, check-in, web and storage reports look up by its class.
 */
class CoreInitializer : AppInitializer {

    override fun initWhenPrivacyAccepted(context: Context) {
        Tracker.register(
            KibTracker.Builder(context)
                .setAppName(AppInfo.getAppName(context))
                .setAppVersion(context.packageManager.getPackageInfo(context.packageName, 0).versionName)
                .setDeviceBrand(Build.BRAND)
                .setDeviceName(Build.MODEL)
                .setAndroidVersion(Build.VERSION.RELEASE)
                .setFlavor(AppConfig.getFlavor())
                .setChannel(ChannelHelper.getChannel(context))
                .setOaidProvider { IdentityUtils.getOaid() }
                .build()
        )
    }
}
