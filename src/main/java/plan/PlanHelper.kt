package plan

import android.content.Context
import tinting.SharedPrefsHelper

/**
 * The user's exam plan: the plan id a screen falls back to when its link names none (the last plan
 * the user opened, stored under "exam_plan_default_plan_id").
 */
object PlanHelper {

    @JvmStatic
    fun defaultPlanId(context: Context): String =
        SharedPrefsHelper.getString(context, "exam_plan_default_plan_id", "")
}
