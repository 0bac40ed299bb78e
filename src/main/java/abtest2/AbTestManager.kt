package abtest2

import android.annotation.SuppressLint
import android.content.Context
import abtest.AbTestHelper

/**
 * A/B test 入口：持有应用级 [Context]，并委托 [AbTestHelper] 读取本地缓存的 group。
 * 没有可用的 Context 时返回 [GROUP_OLD]。
 */
object AbTestManager {

    /** 实验的 plan code */
    private const val PLAN_CODE = "brrsun"

    /** 默认 group */
    const val GROUP_OLD = "old"

    /** Java callers reach the object as AbTestManager.instance. */
    @JvmField
    val instance: AbTestManager = this

    /** The cached group, read with the stored application context. */
    val group: String
        get() = readGroup()

    @SuppressLint("StaticFieldLeak")
    private var appContext: Context? = null

    /** 读取本地缓存的 A/B group；没有可用的 Context 时返回 [GROUP_OLD] */
    @JvmOverloads
    fun readGroup(context: Context? = null): String {
        // An explicit context wins over the stored one. With neither, no lookup is made and the
        // default group is returned.
        val ctx = context ?: appContext ?: return GROUP_OLD
        return AbTestHelper.getCachedPlan(ctx, PLAN_CODE, GROUP_OLD)
    }

    /** 保存应用级 Context，并交给 [AbTestHelper.requestPlanWithFallback] 处理 */
    fun initialize(context: Context) {
        // Only the application context is kept, so this static field never holds the caller's own
        // context.
        appContext = context.applicationContext
        AbTestHelper.requestPlanWithFallback(context, PLAN_CODE, GROUP_OLD)
    }
}
