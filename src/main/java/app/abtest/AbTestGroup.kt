/*
 * Wraps AbTestHelper: isNewGroup is true only when the cached plan string equals "new", and
 * markAsOld requests a plan passing "old" as the last argument.
 */
package app.abtest

import abtest.AbTestHelper
import android.content.Context

object AbTestGroup {

    fun getAbTestFromLocal(context: Context): String {
        return AbTestHelper.getCachedPlan(context,"","")
    }

    fun markAsOld(context: Context) {
        AbTestHelper.requestPlanWithFallback(
            context,
            "", "old"
        )
    }

    fun isNewGroup(context: Context): Boolean {
        return "new" == getAbTestFromLocal(context)
    }

}
