/*
 * Keeps the values of one daily writing training in a private preferences file. Each save writes
 * one key with apply, so the write to disk finishes in the background. The getters read the same
 * keys back, giving empty or 0 when nothing is saved. getCacheKey joins the plan, task and article
 * ids into the progress key.
 */
package prefs

import android.content.Context

/**
 * What a postgraduate daily writing training was opened with, kept for its screens: the plan,
 * task and article, the article type (1 small article, 2 without article), the part (section) and
 * the stage (0 first round, 1 loop round), and the key of the learner's saved progress.
 */
object TrainingPrefs {

    private const val PREFS = "pg_daily_paper_training"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun put(context: Context, key: String, value: String) = prefs(context).edit().putString(key, value).apply()

    private fun put(context: Context, key: String, value: Int) = prefs(context).edit().putInt(key, value).apply()

    private fun string(context: Context, key: String): String = prefs(context).getString(key, "") ?: ""

    private fun int(context: Context, key: String): Int = prefs(context).getInt(key, 0)

    @JvmStatic fun savePlanId(context: Context, planId: String) = put(context, "plan_id", planId)

    @JvmStatic fun saveDisplayPlan(context: Context, planId: String) = put(context, "display_plan", planId)

    @JvmStatic fun saveTaskId(context: Context, taskId: String) = put(context, "task_id", taskId)

    @JvmStatic fun saveArticleId(context: Context, articleId: String) = put(context, "article_id", articleId)

    /**
     * Stores its argument, the article type, under article_type, which isSmallArticle and
     * isWithoutArticle read.
     */
    @JvmStatic fun saveDayIndex(context: Context, articleType: Int) = put(context, "article_type", articleType)

    /**
     * Stores the part under "part", which getPart and getSectionIndex both return.
     */
    @JvmStatic fun saveWeek(context: Context, part: Int) = put(context, "part", part)

    /**
     * Stores the stage under "stage"; 0 is the first round and 1 the loop round.
     */
    @JvmStatic fun saveCount(context: Context, stage: Int) = put(context, "stage", stage)

    /**
     * With plan p1, task t2 and article a3 the key is pg_daily_paper_p1_t2_a3. A missing id leaves
     * its slot empty, as in pg_daily_paper__t2_a3.
     */
    @JvmStatic
    fun getCacheKey(context: Context): String =
        "pg_daily_paper_${string(context, "plan_id")}_${string(context, "task_id")}_${string(context, "article_id")}"

    @JvmStatic fun isOfflineMode(context: Context): Boolean = prefs(context).getBoolean("offline_mode", false)

    @JvmStatic fun isReviewMode(context: Context): Boolean = prefs(context).getBoolean("review_mode", false)

    /**
     * 20 when no page size is stored.
     */
    @JvmStatic fun pageSize(context: Context): Int = prefs(context).getInt("page_size", 20)

    @JvmStatic fun isSmallArticle(context: Context): Boolean = int(context, "article_type") == 1

    @JvmStatic fun isWithoutArticle(context: Context): Boolean = int(context, "article_type") == 2

    @JvmStatic fun getField(context: Context): String = string(context, "display_plan")

    @JvmStatic fun getPart(context: Context): Int = int(context, "part")

    @JvmStatic fun getSectionIndex(context: Context): Int = int(context, "part")

    @JvmStatic fun getUnit(context: Context): Int = int(context, "stage")

    @JvmStatic fun isFirstRound(context: Context): Boolean = int(context, "stage") == 0

    @JvmStatic fun isLoopRound(context: Context): Boolean = int(context, "stage") == 1
}
