/*
 * Shows a check-in screen for one course task. onCreate reads the course and task ids from the
 * launching Intent, binds the views, and then calls loadData. loadData fetches the task and the
 * user's check-in info concurrently and passes both to renderTaskInfo. createIntent builds an
 * Intent carrying the extras that onCreate reads. Both id fields must be set before loadData runs,
 * and a missing id finishes the activity before any view is bound.
 */
package com.solvilix.biz.conch.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.solvilix.news.R.id as ConchIds
import com.solvilix.news.R.layout as ConchLayouts
import com.solvilix.news.R.drawable as ScoreLevelCalculator

import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.conch.api.model.Task
import com.solvilix.biz.conch.api.model.UserCheckinInfo
import com.solvilix.biz.conch.common.BaseConchActivity
import com.solvilix.biz.conch.common.ConchConfig
import com.solvilix.biz.conch.common.ViewUtils
import services.ServiceLocator

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class TaskCheckinActivity : BaseConchActivity() {

    /**
     * These are bound in onCreate only after both ids resolve, so renderTaskInfo never runs
     * against unbound views.
     */
    private lateinit var ivCover: ImageView
    private lateinit var tvTitleCn: TextView
    private lateinit var tvTitleEn: TextView
    private lateinit var tvWordCount: TextView
    private lateinit var tvSecondaryLabel: TextView
    private lateinit var tvSecondaryValue: TextView
    private lateinit var ivSecondaryImage: ImageView
    private lateinit var btnBack: ImageView

    private lateinit var courseId: String
    private lateinit var taskId: String

    private fun loadData() {
        lifecycleScope.launch {
            try {
                val taskService = ServiceLocator.taskApiService(this@TaskCheckinActivity)
                val userService = ServiceLocator.userApiService(this@TaskCheckinActivity)
                // fetch the task and the user's check-in info in parallel
                val results = coroutineScope {
                    listOf(
                        async { taskService.fetchTask(courseId, taskId) },
                        async { userService.fetchUserCheckinInfo(courseId, taskId) }
                    ).awaitAll()
                }
                // The results are matched by position: index 0 comes from fetchTask and index 1
                // from fetchUserCheckinInfo, following the order in listOf.
                val (task, info) = results[0] as Task to results[1] as UserCheckinInfo
                renderTaskInfo(task, info)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                // Any other error, including a failed cast, shows the toast and logs it, leaving
                // the views with their layout contents.
                Toast.makeText(this@TaskCheckinActivity, "加载失败，请检查网络后再试", Toast.LENGTH_SHORT).show()
                Log.w("TaskCheckin", "loadData failed", t)
            }
        }
    }

    private fun renderTaskInfo(task: Task, info: UserCheckinInfo) {
        // cover
        task.imgUrls.firstOrNull()?.let { url ->
            Glide.with(this).load(url).into(ivCover)
        }
        tvTitleCn.text = "《${task.titleCn}》"
        tvTitleEn.text = "\u201c${task.titleEn}\u201d"
        tvWordCount.text = info.textWordCount.toString()
        // secondary info
        if (info.level >= 3) {
            // If there is result image
            tvSecondaryLabel.text = "听写成绩"
            tvSecondaryValue.visibility = View.GONE
            ivSecondaryImage.visibility = View.VISIBLE
            // 根据等级映射资源
            val imgRes = when (info.level) {
                3 -> ScoreLevelCalculator.conch_task_icon_task_result_3
                4 -> ScoreLevelCalculator.conch_task_icon_task_result_4
                5 -> ScoreLevelCalculator.conch_task_icon_task_result_5
                else -> ScoreLevelCalculator.conch_task_icon_task_result_5
            }
            ivSecondaryImage.setImageResource(imgRes)
        } else {
            tvSecondaryLabel.text = "学习时长(min)"
            tvSecondaryValue.visibility = View.VISIBLE
            ivSecondaryImage.visibility = View.GONE
            // If duration is an integer type the remainder is dropped, so 150 shows as 2.
            val minutes = info.duration / 60
            tvSecondaryValue.text = minutes.toString()
        }
    }

    @SensorsDataInstrumented
    private fun onBackClick(view: View) {
        // finish only schedules the close, so the click is still tracked afterwards.
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ConchLayouts.conch_activity_task_checkin)

        // When the extra is absent the default course id is used; if that is also null the
        // activity finishes and returns before binding views or loading.
        courseId = intent.getStringExtra("courseId") ?: ConchConfig.defaultCourseId() ?: run { finish(); return }
        // taskId has no fallback, so a missing extra always closes the screen.
        taskId = intent.getStringExtra("taskId") ?: run { finish(); return }

        ivCover = findViewById(ConchIds.iv_cover)
        tvTitleCn = findViewById(ConchIds.tv_title_cn)
        tvTitleEn = findViewById(ConchIds.tv_title_en)
        tvWordCount = findViewById(ConchIds.tv_word_count)
        tvSecondaryLabel = findViewById(ConchIds.tv_secondary_label)
        tvSecondaryValue = findViewById(ConchIds.tv_secondary_value)
        ivSecondaryImage = findViewById(ConchIds.iv_secondary_image)
        btnBack = findViewById(ConchIds.btn_back)
        btnBack.setOnClickListener { onBackClick(it) }
        ViewUtils.applyStatusBar(this, lightStatusBar = false)
        // move close button down
        ViewUtils.setTopMargin(btnBack, (20 * resources.displayMetrics.density).toInt())
        loadData()
    }

    companion object {
        @JvmOverloads
        @JvmStatic
        fun createIntent(context: Context, courseId: String?, taskId: String?): Intent {
            return Intent(context, TaskCheckinActivity::class.java).apply {
                // Null ids are left out of the Intent, so onCreate takes its fallback or finish
                // path for them.
                courseId?.let { putExtra("courseId", it) }
                taskId?.let { putExtra("taskId", it) }
            }
        }
    }
}
