/*
 * Works out this device's A/B group. Tablets are always treated as "old" and never touch the
 * shared abtest store. Phones read the cached plan, or are switched to "old" through
 * requestPlanWithFallback.
 */
package app.abtest2

import android.content.Context
import com.solvilix.biz.reading.utils.DeviceUtil

object AbTestHelper {

    /**
     * 获取A/B测试分组
     */
    fun getAbTest(context: Context): String {
        return if (DeviceUtil.isPadDevice(context)) {
            "old"
        } else
            abtest.AbTestHelper.getCachedPlan(context, "", "")
    }


    /**
     * 是否是新ab组
     */
    fun isNewAbTest(context: Context): Boolean {
        if (DeviceUtil.isPadDevice(context)) {
            return false
        }
        // Only the exact, case-sensitive value "new" counts; any other cached plan means the old
        // group.
        return "new" == getAbTest(context)
    }

    /**
     * 新的 abtest 是否生效
     */
    fun isNewAbTestEnabled(context: Context): Boolean {
        if (DeviceUtil.isPadDevice(context)) {
            return false
        }
        // Gives the same result as isNewAbTest, since both return false on tablets.
        return isNewAbTest(context)
    }

    /**
     * 标记为旧 ab 组
     */
    fun markAbTestOld(context: Context) {
        if (DeviceUtil.isPadDevice(context)) {
            return
        }
        abtest.AbTestHelper.requestPlanWithFallback(
            context,
            "",
            "old"
        )
    }

}
