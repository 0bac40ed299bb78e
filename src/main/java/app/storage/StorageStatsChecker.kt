/*
 * Collects this app's storage usage (app, data and cache bytes) on Android 8.0 and later and sends
 * it as one analytics event. It skips collection when a check already ran on the current day,
 * unless forced. startCheck starts a background thread running CollectTask, which waits 10
 * seconds, checks the A/B plan and the last check date stored in shared preferences, saves the
 * current time, then queries StorageStatsManager and reports megabyte values. The date is saved
 * before the query, so a failed query still counts as that day's check.
 */
package app.storage

import abtest.AbTestHelper
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.storage.StorageManager
import android.text.TextUtils
import android.util.Log
import app.analytics.KibTracker
import app.analytics.Tracker
import tinting.SharedPrefsHelper
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * APP 存储空间数据采集工具类
 */
object StorageStatsChecker {

    /**
     * Uses decimal units (1 MB = 1,000,000 bytes) and truncates, so 2,999,999 bytes gives 2.
     */
    private fun bytesToMegabytes(bytes: Long): Long {
        return bytes / 1000 / 1000
    }

    /**
     * Compares year and day-of-year in the default time zone, so two times on the same local date
     * match even when hours apart. Day 365 of one year and day 1 of the next differ by year.
     */
    private fun isSameDay(date1: Date, date2: Date): Boolean {
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar1.time = date1
        calendar2.time = date2
        return (calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
                && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR))
    }

    /**
     * Passes "disable" as the third argument, so only a cached value of exactly "enable" turns
     * collection on.
     */
    private fun isConfigEnabled(context: Context): Boolean {
        return TextUtils.equals(
            AbTestHelper.getCachedPlan(context, "maxec", "disable"),
            "enable"
        )
    }

    /**
     * A missing or unparsable stored date counts as not yet checked, so collection proceeds.
     */
    private fun shouldCollect(context: Context, today: Date): Boolean {
        val loadCheckDate = loadCheckDate(context)
        return if (loadCheckDate == null) {
            Log.d(TAG, "Today has not checked. This is the first check")
            true
        } else if (isSameDay(loadCheckDate, today)) {
            Log.d(TAG, "Today has checked")
            false
        } else {
            Log.d(TAG, "Today has not checked")
            true
        }
    }

    private fun loadCheckDate(context: Context): Date? {
        val dateString =
            SharedPrefsHelper.getString(context, "KEY_STORAGE_STATE_CHECK_DATE", null)
        return if (dateString == null) {
            Log.d(TAG, "load check date: $dateString")
            null
        } else {
            Log.d(TAG, "load check date: $dateString")
            try {
                // This pattern must match the one in writeCheckDate. The Z offset lets a value
                // saved in one time zone parse to the same instant in another.
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault())
                format.parse(dateString)
            } catch (e: ParseException) {
                e.printStackTrace()
                Log.e(TAG, "load check date failed! $e")
                // Erases the unreadable value so later loads see no date instead of failing to
                // parse again.
                SharedPrefsHelper.putString(context, "KEY_STORAGE_STATE_CHECK_DATE", null)
                null
            }
        }
    }

    private fun writeCheckDate(context: Context, today: Date) {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault())
        val formatStr = format.format(Date(today.time))
        SharedPrefsHelper.putString(context, "KEY_STORAGE_STATE_CHECK_DATE", formatStr)
        Log.d(TAG, "save check date: $formatStr")
    }

    /**
     * Runnable for the background thread. It keeps only the application context, so an activity
     * passed to startCheck is not held by the thread.
     */
    private class CollectTask(private val force: Boolean, context: Context) : Runnable {
        private val context: Context

        /**
         * @param force true: 无视实验开关和是否今天已检查过存储空间, 强制执行一次采集
         * @param context Application context!
         */
        init {
            this.context = context.applicationContext
        }

        override fun run() {
            // Guards again because StorageStatsManager and the storage stats query need API 26.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Log.d(TAG, "OS version is lower than 8.0, just return")
                return
            }
            try { // wait 10 seconds before collecting
                Thread.sleep(10000)
                val timeNow = Date()
                // force skips both the A/B plan and the daily check. Otherwise, either a plan
                // other than "enable" or a check already made that day ends the task.
                if (!force && (!isConfigEnabled(context) || !shouldCollect(context, timeNow))) {
                    Log.d(TAG, "Not a target user, just return")
                    return
                }
                Log.d(TAG, "start data collect...")
                // Saved before querying, so an exception later still marks the day as checked, and
                // no new collection runs until the next day.
                writeCheckDate(context, timeNow)
                val packageName = context.packageName
                val storageStatsManager =
                    context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                val storageManager =
                    context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                // Resolves the volume UUID for a path under the data directory's parent named
                // after the package. queryStatsForUid needs this UUID together with the app's uid.
                val uuid: UUID = storageManager.getUuidForPath(
                    File(context.dataDir.parent, packageName)
                )
                val applicationInfo =
                    context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                val stats: StorageStats = storageStatsManager.queryStatsForUid(uuid, applicationInfo.uid)
                val appSize = stats.appBytes
                val dataSize = stats.dataBytes
                val cacheSize = stats.cacheBytes
                // Sizes go out as whole megabytes under three storage_size keys of a single event.
                Tracker.getTracker(KibTracker::class.java)
                    .createEvent("arch-app_storage_size_android")
                    .put("storage_size_app_int", bytesToMegabytes(appSize))
                    .put("storage_size_data_int", bytesToMegabytes(dataSize))
                    .put("storage_size_cache_int", bytesToMegabytes(cacheSize))
                    .send()
                Log.d(
                    TAG, "app: " + bytesToMegabytes(appSize)
                            + " MB, data: " + bytesToMegabytes(dataSize)
                            + " MB, cache: " + bytesToMegabytes(cacheSize) + " MB"
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                Log.e(TAG, "error with data collect! $e")
            }
        }

    }

    /**
     * 尝试采集APP存储空间相关数据: [Build.VERSION.SDK_INT] > = [Build.VERSION_CODES.O]
     *
     * @param force 是否无视实验开关和是否今天已检查过存储空间, 强制执行一次采集
     */
    fun startCheck(context: Context, force: Boolean) {
        // Checked here as well so that older devices never start the thread.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Log.d(TAG, "OS version is lower than 8.0, just return")
            return
        }
        Log.d(TAG, "Start delay task to collect data...")
        val appContext = context.applicationContext
        val task = CollectTask(force, appContext)
        // Each call starts a new dedicated thread.
        Thread(task, "StorageStatesCheckThread").start()
    }

    fun clearConfig(context: Context) {
        // Only asks AbTestHelper for the "maxec" plan again; the stored check date is left
        // unchanged.
        AbTestHelper.requestPlan(context, "maxec")
    }

    private const val TAG = "StorageStatsChecker"
}
