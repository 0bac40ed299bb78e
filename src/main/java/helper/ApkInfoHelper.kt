package helper

import android.content.Context

/**
 * Whether the postgraduate app, where the material collection lives, is at hand: installed on the
 * device, or the app running now.
 */
object ApkInfoHelper {

    private const val PG_APP_PACKAGE = "com.solvilix.kaoyan"

    @JvmStatic
    fun isPackageInstalled(context: Context): Boolean =
        context.packageManager.getLaunchIntentForPackage(PG_APP_PACKAGE) != null

    @JvmStatic
    fun isInceptorInstalled(context: Context): Boolean = context.packageName == PG_APP_PACKAGE
}
