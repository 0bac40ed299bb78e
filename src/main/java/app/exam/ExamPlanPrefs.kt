/*
 * Reads exam plan settings from shared preferences under keys scoped to the current user; e.g.
 * user id 42 and key "level" give "exam_plan_42_level".
 */
package app.exam

import android.content.Context
import com.solvilix.biz.common.UserHelper
import tinting.SharedPrefsHelper

object ExamPlanPrefs {
    fun getLevel(context: Context): Int {
        return SharedPrefsHelper.getInt(context, buildPrefKey(context, "level"), 1)
    }

    fun getPlanType(context: Context): String {
        // Only level 1 maps to cet4; any other stored value gives cet6, and a missing value
        // defaults to 1.
        return if (getLevel(context) == 1) "cet4" else "cet6"
    }

    fun getPlanId(context: Context): String {
        return SharedPrefsHelper.getString(context, buildPrefKey(context, "plan_id"), "")
    }

    fun buildPrefKey(context: Context, key: String): String {
        return "exam_plan_" + UserHelper.getUserId(context) + "_" + key
    }
}
