/*
 * Turns the loaded exam-plan data (plan, today's task, word stats, elevator stage, check-in record
 * and notice) into view-ready rendering objects for the plan home screen. The caller assigns the
 * public data fields and then asks the get*Rendering methods for the header, the notice, the
 * entrance buttons, the task cards and the popup. The task-card list is the hub: its size and its
 * count of done cards decide the popup status, together with the check-in record and the plan's
 * debris flag. Check-in also feeds the word and elevator done checks, so one checked-in record
 * marks both as done. Every rendering class holds its values in Delegates.notNull properties, so a
 * field that was never assigned throws when it is read.
 */
package com.solvilix.biz.exam.plan.home.view.viewmodel

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import tinting.DensityUtil as DisplayUtils
import com.solvilix.api.checkin.model.Checkin
import com.solvilix.api.elevator.model.ElevatorStage
import com.solvilix.api.examplan.model.ExamPreparePlan
import com.solvilix.api.examplan.model.NoticeWrapper
import com.solvilix.api.examplan.model.TodayTask
import com.solvilix.api.todayword.model.WordStats
import com.solvilix.base.http.Model
import com.solvilix.biz.common.UserStore
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.common.utils.date.formatDate
import com.solvilix.biz.exam.plan.common.utils.date.toPrettyDate
import com.solvilix.biz.exam.plan.common.utils.format.DrawableUtils
import com.solvilix.biz.exam.plan.common.cview.pretty.dialog.animator.DefaultAnimator
import com.solvilix.biz.exam.plan.common.cview.pretty.dialog.animator.PrettyAnimator
import java.util.Date
import java.util.Locale
import kotlin.properties.Delegates

/**
 * All state the renderings read is in the six public data fields. They start as empty default
 * objects instead of null, so the renderers run before any data is loaded. A caller may still
 * assign null, and each reader then uses the fallback noted on it.
 */
class ExamPlanHomeViewModel : Model() {
    var examUserPlan: ExamPreparePlan? = ExamPreparePlan() //主数据-备考计划
    var todayTask: TodayTask? = TodayTask() //主数据-今日任务
    var wordStats: WordStats? = WordStats(0, 100) //主数据-今日单词数
    var elevatorStage: ElevatorStage? = ElevatorStage() //主数据-电梯
    var checkin: Checkin? = Checkin() //主数据-打卡
    var noticeWrapper: NoticeWrapper? = NoticeWrapper()

    //check函数flag
    private var checkInedFlag: Boolean = false
    private var elevatorDoneFlag: Boolean = false
    private var elevatorFinishFlag: Boolean = false
    private var wordDoneFlag: Boolean = false

    private var levelValue: Int = 1
    private var planIdValue: String = ""

    /**
     * The task type codes are the values written into ExamTaskRendering.taskType, and the view
     * compares against them through the getters. Each card URL template has two %s slots, filled
     * with the plan id and then the level.
     */
    companion object {
        private val TASK_TYPE_WORD = 1
        private val TASK_TYPE_ELEVATOR = 2
        private val TASK_TYPE_EXAM_TRAINING = 3
        private val TASK_TYPE_LECTURE = 4
        private val TASK_TYPE_COURSE = 5
        private val DEFAULT_ICON_URL =
            "https://media-image1.baydn.com/storage_media_image/msmor/f9d4cc6f557cd84e587af8991bda7b3a.873a0f30c663079781ecb5a7734c9d7f.png"
        private val URL_CARD_COMPELETE = "https://www.solvilix.com/testprepare/mobile/plans/%s/study-card/compelete?level=%s"
        private val URL_CARD_DETAIL = "https://www.solvilix.com/testprepare/mobile/plans/%s/study-card/card?level=%s"


        fun getTaskTypeWord(): Int {
            return TASK_TYPE_WORD
        }

        fun getTaskTypeElevator(): Int {
            return TASK_TYPE_ELEVATOR
        }

        fun getTaskTypeCourse(): Int {
            return TASK_TYPE_COURSE
        }

        fun getDefaultIconUrl(): String {
            return DEFAULT_ICON_URL
        }

        fun getUrlCardComplete(): String {
            return URL_CARD_COMPELETE
        }

        fun getUrlCardDetail(): String {
            return URL_CARD_DETAIL
        }
    }

    fun setCheckIned(isCheckIned: Boolean) {
        this.checkInedFlag = isCheckIned
    }

    /**
     * Reads only the loaded check-in record. Being checked in counts as completing both the word
     * task and the elevator task below.
     */
    fun isCheckIned(): Boolean {
        return checkin?.checked ?: false
    }

    fun setPlanId(planId: String) {
        this.planIdValue = planId
    }

    /**
     * The !! throws NullPointerException when examUserPlan or its id is null, so call this only
     * after a plan with an id has been assigned.
     */
    fun getPlanId(): String {
        return examUserPlan?.id!!
    }

    fun setWordDone(isWordDone: Boolean) {
        this.wordDoneFlag = isWordDone
    }

    /**
     * Done means the daily count is reached or the user is checked in, and both counts are
     * positive. Example: 40 passed of 40 gives true; checked in with 0 passed gives false, because
     * numPassed must exceed 0.
     */
    fun isWordDone(): Boolean {
        // With no stats this falls back to 0 passed out of 100, which never passes the first
        // comparison on its own.
        val numPassed: Int = wordStats?.numPassed ?: 0
        val numToday: Int = wordStats?.numToday ?: 100

        // The wordStats!! reads are reached only when the first group is true. With null stats
        // that happens only when checked in, and then it throws.
        return (numPassed >= numToday || isCheckIned()) && wordStats!!.numPassed > 0 && wordStats!!.numToday > 0
    }

    fun setElevatorDone(isElevatorDone: Boolean) {
        this.elevatorDoneFlag = isElevatorDone
    }

    /**
     * Example: 3 stages cleared of 5 required gives false unless checked in. With no elevator data
     * both sides fall back to 0, and 0 >= 0 gives true.
     */
    fun isElevatorDone(): Boolean {
        val stages: Int = elevatorStage?.stages ?: 0
        val num: Int = todayTask?.elevator?.num ?: 0
        return stages >= num || isCheckIned()
    }

    fun setLevel(level: Int) {
        this.levelValue = level
    }

    /**
     * Like getPlanId, this throws when examUserPlan or its level is null.
     */
    fun getLevel(): Int {
        return examUserPlan?.level!!
    }

    /**
     * Elevator status code 2 is the only finished state. It switches the elevator card to its
     * slogan text and the "回顾" label.
     */
    private fun isElevatorFinish(): Boolean {
        return todayTask?.elevator?.status == 2
    }

    /**
     * With a null plan this returns an empty PlanTopRendering whose delegated fields throw when
     * read, so the view must not read them in that case.
     */
    fun getPlanTopRendering(activity: Activity): PlanTopRendering {
        if (examUserPlan != null) {
            return PlanTopRendering().apply {
                planId = examUserPlan!!.id
                toolBarTitle = examUserPlan!!.title
                bannerUrl = examUserPlan!!.imageUrls
                // A negative target score means the study card is not filled in yet. Both the link
                // (the complete-card template) and the label ("完善学习卡") then point the user to
                // filling it in; otherwise the detail template is used.
                cardUrl =
                    if (examUserPlan!!.userplan.targetScore < 0) String.format(
                        Locale.US,
                        URL_CARD_COMPELETE,
                        examUserPlan!!.id,
                        examUserPlan!!.level
                    )
                    else String.format(
                        Locale.US,
                        URL_CARD_DETAIL,
                        examUserPlan!!.id,
                        examUserPlan!!.level
                    )
                portraitUrl = UserStore.getUser(activity).avatar
                // The size span starts at fixed offset 8 and ends before the last character. For
                // level 1, "距离四级考试还有 30 天" has offset 8 on the space before 30, so " 30 " is drawn
                // at 35dp and "天" stays normal. The three-character label "四六级" shifts the text by
                // one character against that fixed start.
                remainLabelSpanString =
                    SpannableString("距离${getLevelLabel(examUserPlan!!.level)}考试还有 ${examUserPlan!!.userplan.remainDays} 天").apply {
                        setSpan(
                            AbsoluteSizeSpan(DisplayUtils.dp2px(activity, 35f)),
                            8, this.length - 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                targetScoreLabel =
                    if (examUserPlan!!.userplan.targetScore < 0) "完善学习卡"
                    else "目标成绩: ${examUserPlan!!.userplan.targetScore} 分"
                // Progress bar values: days finished out of total plan days, both taken directly
                // from the user plan.
                progress = examUserPlan!!.userplan.finishedDays
                max = examUserPlan!!.userplan.totalDays
            }
        } else {
            return PlanTopRendering()
        }
    }

    //notice样式重组
    fun getPlanNoticeRendering(activity: Activity): PlanNoticeRendering {
        // A null wrapper yields an empty rendering whose fields throw when read.
        if (noticeWrapper != null) {
            return PlanNoticeRendering().apply {
                // The notice opens only when the server flag show equals 1 and a notice object is
                // present. The other fields are still filled from whatever notice exists.
                isOpenNotice = ((noticeWrapper!!.show == 1) && noticeWrapper!!.notice != null)
                iconUrls = noticeWrapper!!.notice?.iconUrls ?: listOf()
                title = noticeWrapper!!.notice?.title ?: ""
                // The content is an unread-colored "[未读] " prefix followed by the plain summary. A
                // missing or blank summary gives an empty string, so the prefix never appears
                // alone.
                content = if ((noticeWrapper!!.notice != null) && (noticeWrapper?.notice?.summary?.isNotBlank() == true)) {
                    val ssb = SpannableStringBuilder()
                    ssb.append(
                        "[未读] ",
                        ForegroundColorSpan(
                            DrawableUtils.getColor(
                                activity,
                                com.solvilix.biz.exam.plan.R.color.biz_exam_plan_color_text_unread
                            )
                        ), Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    ssb.append(noticeWrapper!!.notice?.summary)
                    SpannedString(ssb)
                } else {
                    SpannedString("")
                }
                // The relative date is built only from a non-blank publishedAt; otherwise it is
                // empty.
                prettyDate = if ((noticeWrapper!!.notice != null) && (noticeWrapper?.notice?.publishedAt?.isNotBlank() == true))
                    Date().toPrettyDate(
                        dateString = noticeWrapper!!.notice.publishedAt
                    ) else ""
                url = noticeWrapper?.notice?.url ?: ""
            }
        } else {
            return PlanNoticeRendering()
        }
    }

    /**
     * Level 1 maps to 四级 and level 2 to 六级; every other value, including 0 or negative, falls to
     * 四六级.
     */
    private fun getLevelLabel(level: Int): String {
        return if (level == 1) "四级" else if (level == 2) "六级" else "四六级"
    }

    /**
     * Emits one entry per router of type 1 to 4, in router order; any other type is skipped. A
     * missing plan or router list gives an empty result.
     */
    fun getPlanEntranceRendering(activity: Activity): List<PlanEntranceRendering> {
        val result: MutableList<PlanEntranceRendering> = mutableListOf()
        val routers: MutableList<ExamPreparePlan.Router> = (examUserPlan?.userplan?.routers ?: mutableListOf())
        for (router in routers) {
            when (router.routerType) {
                1 -> result.add(PlanEntranceRendering().apply {
                    // Icon size depends on the total router count, not on how many entries are
                    // emitted. Fewer than 3 routers gives large icons and 6dp; 3 or more gives
                    // small icons and 5dp. Example: three routers, one of an unknown type, give
                    // two entries with small icons.
                    drawableEn = if (routers.size < 3) {
                        DrawableUtils.getDrawable(activity, R.drawable.biz_exam_plan_icon_insurance_en)
                    } else {
                        DrawableUtils.getDrawable(
                            activity,
                            R.drawable.biz_exam_plan_icon_small_insurance_en
                        )
                    }
                    drawableLabel = if (routers.size < 3) {
                        DrawableUtils.getDrawable(activity, R.drawable.biz_exam_plan_icon_insurance_label)
                    } else {
                        DrawableUtils.getDrawable(
                            activity,
                            R.drawable.biz_exam_plan_icon_small_insurance_label
                        )
                    }
                    testSize = if (routers.size < 3) {
                        DrawableUtils.dpToPx(activity, 6f)
                    } else {
                        DrawableUtils.dpToPx(activity, 5f)
                    }
                    textLabel = "Care服务"
                    jumpUrl = router.url
                })
                // Types 2, 3 and 4 follow the same size rule as type 1, each with its own
                // drawables and label.
                2 -> result.add(PlanEntranceRendering().apply {
                    drawableEn = if (routers.size < 3) {
                        DrawableUtils.getDrawable(
                            activity,
                            R.drawable.biz_exam_plan_icon_invitation_en
                        )
                    } else {
                        DrawableUtils.getDrawable(
                            activity,
                            R.drawable.biz_exam_plan_icon_small_invitation_en
                        )
                    }
                    drawableLabel = if (routers.size < 3) {
                        DrawableUtils.getDrawable(
                            activity,
                            R.drawable.biz_exam_plan_icon_invitation_label
                        )
                    } else {
                        DrawableUtils.getDrawable(
                            activity,
                            R.drawable.biz_exam_plan_icon_small_invitation_label
                        )
                    }
                    testSize = if (routers.size < 3) {
                        DrawableUtils.dpToPx(activity, 6f)
                    } else {
                        DrawableUtils.dpToPx(activity, 5f)
                    }
                    textLabel = "邀 请"
                    jumpUrl = router.url
                })
                3 -> result.add(PlanEntranceRendering().apply {
                    drawableEn = if (routers.size < 3) {
                        DrawableUtils.getDrawable(
                            activity,
                            R.drawable.biz_exam_plan_icon_community_en
                        )
                    } else {
                        DrawableUtils.getDrawable(
                            activity,
                            R.drawable.biz_exam_plan_icon_small_community_en
                        )
                    }
                    drawableLabel = if (routers.size < 3) {
                        DrawableUtils.getDrawable(
                            activity,
                            R.drawable.biz_exam_plan_icon_community_label
                        )
                    } else {
                        DrawableUtils.getDrawable(
                            activity,
                            R.drawable.biz_exam_plan_icon_small_community_label
                        )
                    }
                    testSize = if (routers.size < 3) {
                        DrawableUtils.dpToPx(activity, 6f)
                    } else {
                        DrawableUtils.dpToPx(activity, 5f)
                    }
                    textLabel = "社 区"
                    jumpUrl = router.url
                })
                4 -> result.add(PlanEntranceRendering().apply {
                    drawableEn = if (routers.size < 3) {
                        DrawableUtils.getDrawable(
                            activity,
                            R.drawable.biz_exam_plan_icon_classmate_en
                        )
                    } else {
                        DrawableUtils.getDrawable(
                            activity,
                            R.drawable.biz_exam_plan_icon_small_classmate_en
                        )
                    }
                    drawableLabel = if (routers.size < 3) {
                        DrawableUtils.getDrawable(
                            activity,
                            R.drawable.biz_exam_plan_icon_classmate_label
                        )
                    } else {
                        DrawableUtils.getDrawable(
                            activity,
                            R.drawable.biz_exam_plan_icon_small_classmate_label
                        )
                    }
                    testSize = if (routers.size < 3) {
                        DrawableUtils.dpToPx(activity, 6f)
                    } else {
                        DrawableUtils.dpToPx(activity, 5f)
                    }
                    textLabel = "一起学习"
                    jumpUrl = router.url
                })
            }
        }
        return result
    }

    /**
     * 获取任务卡片数据
     */
    fun getExamTasksRendering(): MutableList<ExamTaskRendering> {
        // The cards come in a fixed order: course tasks first, then the word card, then the
        // elevator card. The popup logic counts done cards over this whole list.
        val result: MutableList<ExamTaskRendering> = mutableListOf()
        // A null todayTask returns an empty list, which getPopStatus then sees as 0 done of 0
        // tasks.
        todayTask?.let { it ->
            for (course in it.courseTasks) {
                val coursetask = course.coursetask
                // A course entry without a coursetask object is skipped, so the card count can be
                // smaller than courseTasks.
                coursetask?.let {
                    result.add(ExamTaskRendering().apply {
                        taskId = coursetask.id
                        objectsId = coursetask.objectId
                        taskType = TASK_TYPE_COURSE
                        title = "学课程"
                        task = coursetask.title
                        // A course is done only at status 1. When done, the label is empty but
                        // marked visible; when not done, "去学习" is shown with visibility false.
                        isDone = course.status == 1
                        isFinished = false
                        taskLabel = if (isDone) "" else "去学习"
                        isTaskLabelVisible = isDone
                        // Course cards use icon id 0 with URL icons. An empty URL list is replaced
                        // by the default icon URL so the card always has an image.
                        taskIcon = TaskIcon(
                            0,
                            if (coursetask.iconUrls.isEmpty()) listOf(DEFAULT_ICON_URL) else coursetask.iconUrls
                        )
                    })
                }
            }

            //单词任务
            result.add(ExamTaskRendering().apply {
                taskId = ""
                objectsId = ""
                taskType = TASK_TYPE_WORD
                title = "背单词"

                // Passing more than today's target switches to a total. Example: 120 passed of 100
                // shows "背完单词 120个", while 80 of 100 shows "单词 80/100". Exactly 100 of 100 still
                // shows the ratio.
                task = if ((wordStats?.numPassed ?: 0) > (wordStats?.numToday ?: 100))
                    "背完单词 ${wordStats?.numPassed}个"
                else
                    "单词 ${wordStats?.numPassed}/${wordStats?.numToday}"
                isDone = isWordDone()
                isFinished = false
                taskLabel = if (isDone) "" else "去学习"
                isTaskLabelVisible = isDone
                taskIcon =
                    TaskIcon(R.drawable.biz_exam_plan_icon_task_word, listOf(""))
            })

            //电梯训练
            result.add(ExamTaskRendering().apply {
                taskId = ""
                objectsId = ""
                taskType = TASK_TYPE_ELEVATOR
                title = "做练习"

                // The finished status wins over the counts. Otherwise, stages at or below the
                // required number show the ratio (for example "阶梯训练 3/5"), and more stages show
                // "学完阶梯 N个". The elvis binds before <=, so a missing stage count compares as 0.
                task = if (isElevatorFinish()) {
                    "层层递进，攻克难关"
                } else {
                    if (elevatorStage?.stages ?: 0 <= it.elevator.num)
                        "阶梯训练 ${elevatorStage?.stages}/${it.elevator.num}"
                    else
                        "学完阶梯 ${elevatorStage?.stages}个"
                }

                isDone = isElevatorDone()
                isFinished = isElevatorFinish()
                taskLabel = if (isElevatorFinish()) {
                    "回顾"
                } else {
                    if (isDone) "" else "去学习"
                }
                // Visible only when done and not finished. A finished elevator is done by count,
                // yet hides this flag and shows "回顾" instead.
                isTaskLabelVisible = !(isElevatorFinish() || !isDone)
                taskIcon =
                    TaskIcon(R.drawable.biz_exam_plan_icon_task_elevator, listOf(""))
            })
        }
        return result
    }

    /**
     * 弹窗
     */
    fun getPopupRendering(activity: Activity): PopupRendering? {
        // Stays null for POP_NONE, and for the runOnce cases unless the block actually runs during
        // this call.
        var result: PopupRendering? = null
        // Builds the card list here and again inside getFinishTaskNum, so the count and the size
        // come from the same data only if no field changes in between.
        val popStatus = getPopStatus(getFinishTaskNum(), getExamTasksRendering().size)
        when (popStatus) {
            PopStatus.POP_NONE -> return result
            // The block runs through DrawableUtils.runOnce keyed by getKeyWrapper. Because the key
            // carries today's date and the user id, the gating is per user per day.
            PopStatus.POP_DEBRIS -> DrawableUtils.runOnce(
                activity,
                getKeyWrapper(activity, "pop_debris"),
                {
                    result = PopupRendering().apply {
                        cardIcon = DrawableUtils.getDrawable(
                            activity,
                            R.drawable.biz_exam_plan_icon_debirs
                        )
                        progressVisible = false
                        progress = 0
                        max = 0
                        cardBtnLabel = "去看看"
                        cardHint = "恭喜你!\n获得福袋拼图"
                        cardTaskNumLabel = examUserPlan?.userplan?.debris?.content ?: ""
                        showAnimator = DefaultAnimator()
                        currentStatus = PopStatus.POP_DEBRIS
                    }
                })
            // The finish count is part of this key, so reaching 1 done and reaching 2 done use
            // different keys on the same day.
            PopStatus.POP_CONTINUE -> DrawableUtils.runOnce(
                activity,
                getKeyWrapper(activity, "pop_continue_" + getFinishTaskNum()),
                {
                    result = PopupRendering().apply {
                        cardIcon = DrawableUtils.getDrawable(
                            activity,
                            R.drawable.biz_exam_plan_icon_card_label
                        )
                        progressVisible = true
                        cardBtnLabel = "继续学习"
                        cardHint = "不错哦"
                        cardTaskNumLabel = "完成了${getFinishTaskNum()}个今日任务"
                        progress = 1
                        max = 2
                        showAnimator = DefaultAnimator()
                        currentStatus = PopStatus.POP_CONTINUE
                    }
                })
            // Built directly without runOnce, so every call returns this popup while all tasks are
            // done and the user is not checked in.
            PopStatus.POP_CHECK_IN -> result = PopupRendering().apply {
                cardIcon = DrawableUtils.getDrawable(activity, R.drawable.biz_exam_plan_icon_card_label)
                progressVisible = true
                cardBtnLabel = "去打卡"
                cardHint = "恭喜你"
                cardTaskNumLabel = "完成了今天的学习任务"
                progress = 2
                max = 2
                showAnimator = DefaultAnimator()
                currentStatus = PopStatus.POP_CHECK_IN
            }
        }
        return result
    }

    private fun getKeyWrapper(activity: Context, baseKey: String): String {
        // Example key shape: "pop_debris_" + formatted date + "_" + user id. Keys for one user
        // change when the formatted date changes.
        return baseKey + "_" + Date().formatDate() + "_" + UserStore.getUserId(activity)
    }

    /**
     * Rebuilds the full card list on each call and counts cards whose isDone is true, which covers
     * courses, words and elevator alike.
     */
    private fun getFinishTaskNum(): Int {
        return getExamTasksRendering().filter { it ->
            it.isDone
        }.size
    }

    ///////////////////////////////////////////data statement////////////////////////////////

    class PlanTopRendering : Model() {
        /**
         * Delegates.notNull throws IllegalStateException on any read before assignment. That is
         * what the empty renderings returned for null data do.
         */
        var planId: String by Delegates.notNull()
        var toolBarTitle: String by Delegates.notNull()
        var bannerUrl: List<String> by Delegates.notNull()
        var cardUrl: String by Delegates.notNull()
        var portraitUrl: String by Delegates.notNull()
        var remainLabelSpanString: SpannableString by Delegates.notNull()
        var targetScoreLabel: String by Delegates.notNull()
        var progress: Int by Delegates.notNull()
        var max: Int by Delegates.notNull()
    }

    class PlanNoticeRendering : Model() {
        var isOpenNotice: Boolean by Delegates.notNull()
        var iconUrls: List<String> by Delegates.notNull()
        var title: String by Delegates.notNull()
        var content: SpannedString by Delegates.notNull()
        var prettyDate: String by Delegates.notNull()
        var url: String by Delegates.notNull()
    }

    class PlanEntranceRendering : Model() {
        var drawableEn: Drawable by Delegates.notNull()
        var drawableLabel: Drawable by Delegates.notNull()
        var testSize: Int by Delegates.notNull()
        var textLabel: String by Delegates.notNull()
        var jumpUrl: String by Delegates.notNull()
    }

    /**
     * iconId is a drawable resource id for the word and elevator cards, which pass a single empty
     * URL. Course cards pass 0 with real icon URLs.
     */
    class TaskIcon(var iconId: Int, var iconUrls: List<String>) : Model()

    class ExamTaskRendering : Model() {
        var taskId: String by Delegates.notNull()
        var objectsId: String by Delegates.notNull()
        var taskType: Int by Delegates.notNull()
        var title: String by Delegates.notNull()
        var task: String by Delegates.notNull()
        var taskLabel: String by Delegates.notNull()
        var isDone: Boolean by Delegates.notNull()
        var isFinished: Boolean by Delegates.notNull()
        var isTaskLabelVisible: Boolean by Delegates.notNull()
        var taskIcon: TaskIcon by Delegates.notNull()
    }

    class PopupRendering : Model() {
        /**
         * Unlike the delegated fields, progress and max default to 0 and can be read without
         * assignment. The popup types still set them explicitly: 1 of 2 for continue, 2 of 2 for
         * check-in and 0 of 0 for debris.
         */
        var progress = 0
        var max = 0
        var cardIcon: Drawable by Delegates.notNull()
        var cardBtnLabel: String by Delegates.notNull()
        var cardHint: String by Delegates.notNull()
        var cardTaskNumLabel: String by Delegates.notNull()
        var currentStatus: PopStatus by Delegates.notNull()
        var progressVisible: Boolean by Delegates.notNull()
        var showAnimator: PrettyAnimator by Delegates.notNull()
    }

    /**
     * getPopStatus picks the value, and getPopupRendering maps each value except POP_NONE to one
     * popup layout.
     */
    enum class PopStatus {
        POP_CONTINUE,
        POP_CHECK_IN,
        POP_DEBRIS,
        POP_NONE
    }

    /**
     * 弹窗逻辑
     */
    private fun getPopStatus(finishTaskNum: Int, allTaskNum: Int): PopStatus = when {
        // At least one task done and some still open gives continue. Example: 1 of 3 done gives
        // POP_CONTINUE, while 0 of 3 falls through every branch to POP_NONE.
        1 <= finishTaskNum && allTaskNum > finishTaskNum -> PopStatus.POP_CONTINUE
        // Order matters: all tasks done and not checked in gives check-in before debris is
        // considered. With no tasks (todayTask null), 0 == 0 also reaches here. A null checkin or
        // checked flag counts as not checked in.
        finishTaskNum == allTaskNum && !isCheckIned() -> PopStatus.POP_CHECK_IN
        // Reached only when all tasks are done and the user is checked in; debris then needs the
        // plan's debris show flag to equal 1, otherwise no popup.
        finishTaskNum == allTaskNum && examUserPlan?.userplan?.debris?.show == 1 -> PopStatus.POP_DEBRIS
        else -> PopStatus.POP_NONE
    }
}
