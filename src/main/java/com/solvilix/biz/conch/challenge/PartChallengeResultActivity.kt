/*
 * Shows the result of a part challenge: level artwork, a slogan, counts of perfect, great and good
 * hits, and the duration as mm:ss. onCreate reads the course and task ids from the intent, binds
 * the views, and draws a level-1 placeholder with all counts at zero. loadStatus then fetches the
 * challenge info and draws it again, using either the best record or the current attempt as chosen
 * by showBest. The check-in button opens the task home and check-in screens as one stack. Retry
 * resets the challenge on the server, then opens PartChallengeActivity and closes this screen.
 */
package com.solvilix.biz.conch.challenge

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import res.ConchDrawables
import res.ConchIds
import res.ConchLayouts
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.conch.common.BaseConchActivity
import com.solvilix.biz.conch.common.ConchConfig
import com.solvilix.biz.conch.task.TaskCheckinActivity
import com.solvilix.biz.conch.task.TaskHomeActivity
import com.solvilix.biz.conch.widget.NavBarView
import services.ServiceLocator
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class PartChallengeResultActivity : BaseConchActivity() {

    private lateinit var navBar: NavBarView
    private lateinit var ivLevelBg: ImageView
    private lateinit var tvSlogan: TextView
    private lateinit var tvCountPerfect: TextView
    private lateinit var tvCountGreat: TextView
    private lateinit var tvCountGood: TextView
    private lateinit var tvDuration: TextView
    private lateinit var btnCheckin: TextView
    private lateinit var btnRetry: TextView

    private lateinit var courseId: String
    private lateinit var taskId: String

    // true 展示历史最佳，false 直接展示当前练习成绩
    private var showBest: Boolean = true

    /**
     * Indexed by the level after showResult clamps it to 0..5, so the six entries cover every
     * index. Levels 0, 1 and 2 share the same text.
     */
    private val slogans: Array<String> = arrayOf(
        " 仍需努力!", " 仍需努力!", " 仍需努力!", "继续加油！优秀并不遥远", "Excellent！你离完美只差一步", "Legendary！无懈可击!"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ConchLayouts.conch_activity_part_challenge_result)
        // If the course extra is missing, the id comes from ConchConfig. If that is null too,
        // onCreate finishes and returns before any view is bound or any request starts.
        courseId = intent.getStringExtra(EXTRA_KEY_COURSE_ID)
            ?: ConchConfig.getCourseId() ?: return finish()
        // The task id has no fallback, so an intent without it closes the screen at once.
        taskId = intent.getStringExtra(EXTRA_KEY_TASK_ID) ?: return finish()
        // The default of true matches the default in createIntent, so a caller that omits the flag
        // sees the best record.
        showBest = intent.getBooleanExtra(EXTRA_KEY_SHOW_BEST, true)
        navBar = findViewById(ConchIds.nav_bar)
        ivLevelBg = findViewById(ConchIds.iv_level_bg)
        tvSlogan = findViewById(ConchIds.tv_slogan)
        tvCountPerfect = findViewById(ConchIds.tv_count_perfect)
        tvCountGreat = findViewById(ConchIds.tv_count_great)
        tvCountGood = findViewById(ConchIds.tv_count_good)
        tvDuration = findViewById(ConchIds.tv_duration)
        btnCheckin = findViewById(ConchIds.btn_checkin)
        btnRetry = findViewById(ConchIds.btn_retry)
        navBar.setTitle("")
        navBar.setTitleColor(Color.WHITE)
        navBar.setOnBackClick { finish() }
        // A placeholder so the screen is never blank while the request runs; a failed or empty
        // response leaves it as it is.
        showResult(1, 0, 0, 0, 0)
        btnCheckin.setOnClickListener { onCheckinClick(it) }
        btnRetry.setOnClickListener { onRetryClick(it) }
        // Called after the views and listeners are set, because the coroutine writes to those
        // views when the response arrives.
        loadStatus()
    }

    private fun showResult(
        finalLevel: Int,
        countPerfect: Int,
        countGreat: Int,
        countGood: Int,
        duration: Int
    ) {
        // Out-of-range levels are clamped rather than rejected: a level of 7 shows artwork 5, and
        // -1 shows artwork 0.
        val level = finalLevel.coerceIn(0, 5)
        ivLevelBg.setImageResource(
            when(level) {
                0 -> ConchDrawables.conch_task_task_result_0
                1 -> ConchDrawables.conch_task_task_result_1
                2 -> ConchDrawables.conch_task_task_result_2
                3 -> ConchDrawables.conch_task_task_result_3
                4 -> ConchDrawables.conch_task_task_result_4
                else -> ConchDrawables.conch_task_task_result_5
            }
        )
        tvSlogan.text = slogans[level]
        tvCountPerfect.text = countPerfect.toString()
        tvCountGreat.text = countGreat.toString()
        tvCountGood.text = countGood.toString()
        tvDuration.text = formatDuration(duration)
    }

    // 转换成分：秒，如:00:02
    private fun formatDuration(duration: Int): String {
        // Integer division and remainder: 125 seconds gives 2 and 5, shown as "02:05". From 100
        // minutes on, the minutes field grows past two digits.
        val minutes = duration / 60
        val seconds = duration % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    private fun loadStatus() {
        lifecycleScope.launch {
            try {
                // Runs in lifecycleScope, so the request is cancelled when the activity is
                // destroyed, and the views are never updated after that.
                val r = ServiceLocator.taskApiService(this@PartChallengeResultActivity)
                    .fetchTaskChallengeInfo(courseId, taskId)
                // When userConsolidation is null, nothing is drawn and no message is shown, so the
                // placeholder stays.
                r.userConsolidation?.let { userConsolidation ->
                    if (showBest) {
                        // 展示历史最佳成绩
                        showResult(userConsolidation.level, userConsolidation.perfectCount, userConsolidation.greatCount, userConsolidation.goodCount, userConsolidation.duration)
                    } else {
                        // 展示当前挑战结果
                        val target = userConsolidation.userCurrentConsolidation
                        // When there is no current attempt, every field falls back to 0, so the
                        // screen shows level 0 with zero counts and "00:00".
                        val level = target?.level ?: 0
                        val perfectCount = target?.perfectCount ?: 0
                        val greatCount = target?.greatCount ?: 0
                        val goodCount = target?.goodCount ?: 0
                        val duration = target?.duration ?: 0
                        showResult(level, perfectCount, greatCount, goodCount, duration)
                    }
                }
            } catch (e: Throwable) {
                // Cancellation is thrown again so that a teardown of the scope is not logged or
                // shown to the user as a load failure.
                if (e is CancellationException) throw e
                Log.w(TAG, "loadStatus failed course=$courseId task=$taskId", e)
                Toast.makeText(this@PartChallengeResultActivity, "加载失败，请检查网络后再试", Toast.LENGTH_SHORT).show()
            }
        }
    }

    @SensorsDataInstrumented
    private fun onCheckinClick(view: View) {
        // CLEAR_TOP with SINGLE_TOP reuses a TaskHomeActivity already in the back stack and
        // removes the screens above it. startActivities then places the check-in screen on top of
        // it.
        val intent = TaskHomeActivity.newIntent(this, courseId, taskId)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivities(
            arrayOf(
                intent, TaskCheckinActivity.createIntent(this, courseId, taskId)
            )
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onRetryClick(view: View) {
        retry()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun retry() {
        // Disabled while the reset is in flight so that repeated taps cannot send more than one
        // reset request.
        btnRetry.isEnabled = false
        lifecycleScope.launch {
            // Any exception from the reset call becomes a failed Result instead of ending the
            // coroutine.
            val r = runCatching {
                ServiceLocator.taskApiService(this@PartChallengeResultActivity)
                    .resetUserChallenge(courseId, taskId)
            }
            // Enabled again before the outcome is checked, so the user can try again after a
            // failure.
            btnRetry.isEnabled = true
            if (r.isFailure) {
                Toast.makeText(this@PartChallengeResultActivity, "重置失败，请检查网络后再试", Toast.LENGTH_SHORT).show()
                return@launch
            }
            startActivity(
                PartChallengeActivity.createIntent(
                    this@PartChallengeResultActivity,
                    courseId,
                    taskId
                )
            )
            // Finishes so that Back from the new challenge does not return to this outdated
            // result.
            finish()
        }
    }

    companion object {
        private const val TAG = "PartChallengeResult"
        private const val EXTRA_KEY_COURSE_ID = "courseId"
        private const val EXTRA_KEY_TASK_ID = "taskId"
        private const val EXTRA_KEY_SHOW_BEST = "showBest"

        /**
         * JvmOverloads creates Java overloads for the default arguments. Null ids are left out of
         * the extras, so onCreate applies its fallback or finishes.
         */
        @JvmOverloads
        @JvmStatic
        fun createIntent(
            context: Context,
            courseId: String? = null,
            taskId: String? = null,
            showBest: Boolean = true
        ): Intent {
            val intent = Intent(context, PartChallengeResultActivity::class.java)
            if (courseId != null) intent.putExtra(EXTRA_KEY_COURSE_ID, courseId)
            if (taskId != null) intent.putExtra(EXTRA_KEY_TASK_ID, taskId)
            intent.putExtra(EXTRA_KEY_SHOW_BEST, showBest)
            return intent
        }
    }
}
