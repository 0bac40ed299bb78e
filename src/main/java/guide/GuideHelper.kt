package guide

import android.content.Context
import account.AccountHelper

/**
 * Keys of the one-time guides of the training pages, one set per signed-in user.
 */
object GuideHelper {

    fun guideKey(context: Context, name: String): String = "pg_guide_${AccountHelper.getUserId(context)}_$name"

    fun getGuideText(context: Context, name: String): String = guideKey(context, name)
}
