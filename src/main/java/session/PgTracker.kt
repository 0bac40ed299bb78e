package session

import android.content.Context

/**
 * The user's daily writing session as the reports name it: its id, and whether the user does the
 * exercises or views their summary for the first time (true once, then false).
 */
object PgTracker {

    private const val PREFS = "pg_daily_paper_session"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun getSessionId(context: Context): String = prefs(context).getString("session_id", "") ?: ""

    @JvmStatic
    fun isFirstAttempt(context: Context): Boolean = firstTime(context, "attempted")

    @JvmStatic
    fun isFirstReview(context: Context): Boolean = firstTime(context, "reviewed")

    private fun firstTime(context: Context, key: String): Boolean {
        val first = !prefs(context).getBoolean(key, false)
        if (first) prefs(context).edit().putBoolean(key, true).apply()
        return first
    }
}
