package plan

import android.content.Context
import com.solvilix.biz.common.UserHelper
import tinting.SharedPrefsHelper

/**
 * The postgraduate study plan the user is in, kept per user in the preferences.
 */
object StudyPlanHelper {

    /**
     * Empty until a plan id is stored. Keys are per user: user id 42 gives "post_graduate_42_plan_id".
     */
    @JvmStatic
    fun getPlanId(context: Context): String {
        return SharedPrefsHelper.getString(context, "post_graduate_" + UserHelper.getUserId(context) + "_plan_id", "")
    }

    /**
     * The id of the user's study plan in the camp; empty until one is stored.
     */
    @JvmStatic
    fun getStudyPlanId(context: Context): String {
        return SharedPrefsHelper.getString(context, "post_graduate_" + UserHelper.getUserId(context) + "_study_plan_id", "")
    }
}
