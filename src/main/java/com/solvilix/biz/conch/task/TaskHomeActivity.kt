/*
 * Shows one course task's home screen: a today card with done/not-done status, a challenge card
 * whose text, badge, background and icon follow the user's consolidation status, and material and
 * relisten rows that show lock icons until the task is learned. The course and task ids come from
 * the launch intent, or else from ConchConfig, and are written back to ConchConfig. A
 * TaskHomeViewModel built over a TaskListRepositoryImpl loads the data and emits state and
 * navigation events. The activity collects both flows: state updates the views, and events start
 * other screens or show toasts. Clicks only forward to the ViewModel, which chooses the resulting
 * event.
 */
package com.solvilix.biz.conch.task

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import res.ConchDrawables
import res.ConchIds
import res.ConchLayouts
import com.solvilix.biz.conch.api.model.Task
import com.solvilix.biz.conch.api.model.UserConsolidation
import com.solvilix.biz.conch.challenge.PartChallengeActivity
import com.solvilix.biz.conch.challenge.PartChallengeResultActivity
import com.solvilix.biz.conch.common.BaseConchActivity
import com.solvilix.biz.conch.common.ConchConfig
import com.solvilix.biz.conch.common.CourseArticleLinks
import com.solvilix.biz.conch.relisten.PartRelistenActivity
import com.solvilix.biz.conch.widget.NavBarView
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class TaskHomeActivity : BaseConchActivity() {

    private lateinit var navBar: NavBarView
    private lateinit var todayCard: FrameLayout
    private lateinit var tvTodayDay: TextView
    private lateinit var tvTodayTitle: TextView
    private lateinit var ivTodayStatus: ImageView
    private lateinit var tvTodayStatus: TextView
    private lateinit var challengeCard: FrameLayout
    private lateinit var tvChallengeName: TextView
    private lateinit var tvChallengeTip: TextView
    private lateinit var ivChallengeIcon: ImageView
    private lateinit var ivChallengeNew: ImageView
    private lateinit var itemMaterial: LinearLayout
    private lateinit var ivMaterialLock: ImageView
    private lateinit var itemRelisten: LinearLayout
    private lateinit var ivRelistenLock: ImageView

    private lateinit var viewModel: TaskHomeViewModel
    private var pendingLoad: TaskRepository? = null
    private lateinit var courseId: String
    private lateinit var taskId: String

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newIntent(context: Context, courseId: String? = null, taskId: String? = null): Intent {
            val intent = Intent(context, TaskHomeActivity::class.java)
            if (courseId != null) intent.putExtra("courseId", courseId)
            if (taskId != null) intent.putExtra("taskId", taskId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ConchLayouts.conch_activity_task_home)

        // With no courseId in the intent or in ConchConfig, the activity finishes and returns
        // before any view or ViewModel is set up.
        courseId = intent.getStringExtra("courseId") ?: ConchConfig.getCourseId() ?: run {
            finish(); return
        }

        val intentTaskId = intent.getStringExtra("taskId")
        // A stored task id is reused only when it belongs to the resolved course. For example, if
        // the intent carries course "A" and no task id while ConchConfig holds course "B", the
        // stored task is ignored and the activity finishes.
        taskId = intentTaskId ?: ConchConfig.getTaskId()?.takeIf { courseId == ConchConfig.getCourseId() } ?: run {
            finish(); return
        }

        // Both ids are persisted, so a later launch without extras reopens this same task.
        ConchConfig.setCourseId(courseId)
        ConchConfig.setTaskId(taskId)

        navBar = findViewById(ConchIds.nav_bar)
        todayCard = findViewById(ConchIds.today_card)
        tvTodayDay = findViewById(ConchIds.tv_today_day)
        tvTodayTitle = findViewById(ConchIds.tv_today_title)
        ivTodayStatus = findViewById(ConchIds.iv_today_status)
        tvTodayStatus = findViewById(ConchIds.tv_today_status)
        challengeCard = findViewById(ConchIds.challenge_card)
        tvChallengeName = findViewById(ConchIds.tv_challenge_name)
        tvChallengeTip = findViewById(ConchIds.tv_challenge_tip)
        ivChallengeIcon = findViewById(ConchIds.iv_challenge_icon)
        ivChallengeNew = findViewById(ConchIds.iv_challenge_new)
        itemMaterial = findViewById(ConchIds.item_material)
        ivMaterialLock = findViewById(ConchIds.iv_material_lock)
        itemRelisten = findViewById(ConchIds.item_relisten)
        ivRelistenLock = findViewById(ConchIds.iv_relisten_lock)

        navBar.setTitle("")
        navBar.setOnBackClick { finish() }

        // For this one course id, the material row is removed from the layout altogether.
        if (courseId == "nbtoz") {
            itemMaterial.visibility = View.GONE
        }

        // If creating the repository throws, the exception is dropped and viewModel stays
        // uninitialized. Clicks then have no listeners, the views keep their layout defaults, and
        // onResume skips loading.
        if (pendingLoad == null) {
            try {
                val repo = TaskListRepositoryImpl.create(this)
                initViewModel(repo)
            } catch (e: Exception) {
            }
        }
    }

    private fun initViewModel(repo: TaskRepository) {
        val factory = TaskHomeViewModel.Factory(courseId, taskId, repo)
        // ViewModelProvider returns the same instance for this activity across configuration
        // changes, keyed by class. The factory's ids apply only when the instance is first
        // created.
        viewModel = ViewModelProvider(this, factory).get(TaskHomeViewModel::class.java)
        // Listeners and collectors are attached before the first load is requested.
        bindEvents()
        viewModel.loadData()
    }

    private fun bindEvents() {
        // Click listeners
        todayCard.setOnClickListener { onTodayCardClick(it) }

        challengeCard.setOnClickListener { onChallengeCardClick(it) }

        itemMaterial.setOnClickListener { onMaterialClick(it) }

        itemRelisten.setOnClickListener { onRelistenClick(it) }

        // UI state observer
        lifecycleScope.launch {
            // This collector runs in lifecycleScope until the activity is destroyed, so each new
            // state rebinds all task and challenge views. Errors are only logged, which leaves the
            // previous content on screen.
            viewModel.state.collect { state ->
                when (state) {
                    is TaskHomeState.Success -> {
                        bindTaskViews(state.task, state.userConsolidation)
                    }
                    is TaskHomeState.Error -> {
                        Log.w("TaskHome", "loadData failed course=$courseId task=$taskId", state.error)
                    }
                    is TaskHomeState.Loading -> {}
                }
            }
        }

        // Navigation events
        lifecycleScope.launch {
            // Every navigation event is turned into an activity start or a toast by
            // dispatchNavEvent.
            viewModel.events.collect { event ->
                dispatchNavEvent(event)
            }
        }
    }

    @SensorsDataInstrumented
    private fun onTodayCardClick(v: View) {
        // The ViewModel decides whether this click leads to task detail or the locked toast, by
        // emitting an event. The analytics call runs after it.
        viewModel.onTaskStatusClick()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onChallengeCardClick(v: View) {
        // The ViewModel chooses between the challenge, the challenge results or the locked event.
        viewModel.onChallengeCardClick()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onMaterialClick(v: View) {
        viewModel.onIndexNumberClick()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onRelistenClick(v: View) {
        viewModel.onSectionsClick()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun buildChallengeName(consolidation: UserConsolidation?): String {
        // Only status 1 appends the question count; for example, a questionCount of 20 gives
        // "能力挑战(共20题)".
        return if (consolidation != null && consolidation.status == 1) {
            "能力挑战(共${consolidation.questionCount}题)"
        } else {
            "能力挑战"
        }
    }

    private fun buildChallengeTip(consolidation: UserConsolidation?): String {
        if (consolidation == null) return "深度挑战"
        return when (consolidation.status) {
            // For example, speed 120 and missingRatio 30 produce "语速:120词/分，填空比例:30%".
            1 -> "语速:${consolidation.speed}词/分，填空比例:${consolidation.missingRatio}%"
            2 -> {
                val finishedAt = consolidation.finishedAt
                // Status 2 with a null finishedAt falls back to the default tip, as do null
                // consolidation and any other status.
                finishedAt?.let { "历史最佳：${formatFinishedAt(it)}" } ?: "深度挑战"
            }
            else -> "深度挑战"
        }
    }

    private fun formatFinishedAt(raw: String): String {
        return try {
            // The raw value is read as UTC. The output formatter keeps the device's default zone,
            // so on a UTC+8 device a stored time of 10:20 is shown as 18:20.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")
            // parse(String) ignores trailing text such as fractional seconds, and throws if the
            // start does not match. The catch returns the raw string unchanged in that case.
            val date = inputFormat.parse(raw) ?: return raw
            val outputFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US)
            outputFormat.format(date)
        } catch (_: Throwable) {
            raw
        }
    }

    private fun dispatchNavEvent(event: TaskHomeEvent) {
        when (event) {
            is TaskHomeEvent.NavigateToTaskDetail -> {
                startActivity(TaskPartActivity.newIntent(this, event.courseId, event.taskId, event.task))
            }
            is TaskHomeEvent.NavigateToChallenge -> {
                startActivity(Intent(this, PartChallengeActivity::class.java).apply {
                    putExtra("courseId", event.courseId)
                    putExtra("taskId", event.taskId)
                })
            }
            is TaskHomeEvent.NavigateToChallengeList -> {
                startActivity(Intent(this, PartChallengeResultActivity::class.java).apply {
                    putExtra("courseId", event.courseId)
                    putExtra("taskId", event.taskId)
                })
            }
            is TaskHomeEvent.NavigateToSection -> {
                val url = CourseArticleLinks.getArticleUrl(event.courseId, event.sectionIndexNumber)
                // A missing or empty URL for this section index shows a toast instead of opening
                // anything.
                if (url.isNullOrEmpty()) {
                    Toast.makeText(this, "暂未配置讲义链接", Toast.LENGTH_SHORT).show()
                } else {
                    try {
                        // When no app can handle ACTION_VIEW, startActivity throws
                        // ActivityNotFoundException. The catch turns that into a toast.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (_: Throwable) {
                        Toast.makeText(this, "未找到可用的浏览器", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            is TaskHomeEvent.NavigateToSections -> {
                startActivity(PartRelistenActivity.createIntent(this, event.courseId, event.taskId, event.sectionIds))
            }
            is TaskHomeEvent.ShowLocked -> {
                Toast.makeText(this, "完成当日课程后，即可解锁~", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun bindTaskViews(task: Task, consolidation: UserConsolidation?) {
        // A null consolidation is treated as status 0, so the card is drawn as locked.
        val challengeStatus = consolidation?.status ?: 0

        // ---- Today task card ----
        tvTodayDay.text = "Day ${task.indexNumber}"
        tvTodayTitle.text = task.titleCn

        // Only learnStatus 1 counts as done; any other value shows the not-done drawable and text.
        val isDone = task.learnStatus == 1
        ivTodayStatus.setImageResource(
            if (isDone) ConchDrawables.conch_task_task_done_1
            else ConchDrawables.conch_task_task_done_0
        )
        tvTodayStatus.text = if (isDone) "已完成" else "未完成"

        // ---- Challenge card ----
        val isChallengeLocked = challengeStatus == 0
        // NEW badge visible only when status < 2
        val showNewBadge = challengeStatus < 2

        // Card background
        challengeCard.setBackgroundResource(
            if (isChallengeLocked) ConchDrawables.conch_bg_challenge_card_locked
            else ConchDrawables.conch_bg_challenge_card
        )

        // Statuses 0 and 1, and a null consolidation, show the NEW badge; status 2 and above hide
        // it.
        ivChallengeNew.visibility = if (showNewBadge) View.VISIBLE else View.GONE

        tvChallengeName.text = buildChallengeName(consolidation)
        tvChallengeTip.text = buildChallengeTip(consolidation)
        bindChallengeIcon(consolidation)

        // ---- Nav row lock icons ----
        ivMaterialLock.visibility = if (task.learnStatus == 0) View.VISIBLE else View.GONE
        // The lock icons follow learnStatus == 0 exactly, so a value other than 0 or 1 shows "未完成"
        // with no lock icons.
        ivRelistenLock.visibility = if (task.learnStatus == 0) View.VISIBLE else View.GONE
    }

    private fun bindChallengeIcon(consolidation: UserConsolidation?) {
        // Sizes are in dp and are converted to pixels with the screen density; at a density of
        // 3.0, 44x50dp becomes 132x150px.
        if (consolidation == null || consolidation.status == 0) {
            // Locked: lock icon, size 44x50dp
            ivChallengeIcon.setImageResource(ConchDrawables.conch_task_icon_challenge_lock)
            val lp = ivChallengeIcon.layoutParams
            lp.width = (44 * resources.displayMetrics.density).toInt()
            lp.height = (50 * resources.displayMetrics.density).toInt()
            // Reassigning the layout params makes the ImageView request a new layout with the
            // changed size.
            ivChallengeIcon.layoutParams = lp
        } else if (consolidation.status == 1) {
            // Status 1: fixed challenge icon 44x50dp
            ivChallengeIcon.setImageResource(ConchDrawables.conch_task_icon_challenge)
            val lp = ivChallengeIcon.layoutParams
            lp.width = (44 * resources.displayMetrics.density).toInt()
            lp.height = (50 * resources.displayMetrics.density).toInt()
            ivChallengeIcon.layoutParams = lp
        } else {
            // A finished challenge shows a wider 74dp icon chosen by level; at density 3.0 that is
            // 222px wide.
            ivChallengeIcon.setImageResource(getChallengeIconRes(consolidation.level))
            val lp = ivChallengeIcon.layoutParams
            lp.width = (74 * resources.displayMetrics.density).toInt()
            lp.height = (50 * resources.displayMetrics.density).toInt()
            ivChallengeIcon.layoutParams = lp
        }
    }

    private fun showRemindDialog(taskId: String) {
        val prefs = getSharedPreferences("conch_challenge_remind", Context.MODE_PRIVATE)
        // The flag is kept per task under its own key and defaults to false when absent, so no
        // dialog appears unless it was set to true.
        val needRemind = prefs.getBoolean("needRemindProgress-$taskId", false)
        if (!needRemind) return

        // Clearing the flag before the dialog is shown means it appears once per time the flag is
        // set, even if the user cancels it.
        prefs.edit().putBoolean("needRemindProgress-$taskId", false).apply()

        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage("做题记录已保存，记得回来继续挑战～加油！")
            .setPositiveButton("好的") { dialog, which ->
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            .setCancelable(true)
            .show()
    }

    /**
     * Returns the result drawable for the challenge level.
     */
    private fun getChallengeIconRes(level: Int): Int {
        // Levels 0 to 4 each map to their own drawable; any other value, negative or above 4, uses
        // the level-5 drawable.
        return when (level) {
            0 -> ConchDrawables.conch_task_icon_task_result_0
            1 -> ConchDrawables.conch_task_icon_task_result_1
            2 -> ConchDrawables.conch_task_icon_task_result_2
            3 -> ConchDrawables.conch_task_icon_task_result_3
            4 -> ConchDrawables.conch_task_icon_task_result_4
            else -> ConchDrawables.conch_task_icon_task_result_5
        }
    }

    override fun onResume() {
        super.onResume()
        // Data is reloaded every time the screen resumes, for example on returning from a
        // challenge. On first display this follows the load already started in onCreate, so two
        // loads run. The check skips loading when repository setup failed and no ViewModel exists.
        if (::viewModel.isInitialized) {
            viewModel.loadData()
        }
        if (::taskId.isInitialized) {
            showRemindDialog(taskId)
        }
    }
}
