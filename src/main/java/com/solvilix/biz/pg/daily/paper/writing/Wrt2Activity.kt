/*
 * Runs a writing drill that loads a list of writing exercises and takes the learner through
 * template and fill-in exercise pages, one exercise at a time. After that it shows a summary, and
 * while any answer is still wrong it loops those exercises back for review before submitting. Each
 * exercise's result is kept in statusMap, and learningQueue holds the indices still to be done;
 * recordAnswer pops the queue head, and buildPages reads both to decide what the training page
 * shows next. Progress is saved to a per-user cache after each answer or requeue and read back
 * before the first pages are built, so a reopened screen resumes where it stopped. Page binds also
 * control audio playback, the progress bar and the timing reports for the training and review
 * phases.
 */
package com.solvilix.biz.pg.daily.paper.writing

import account.AccountHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import api.ApiProvider
import com.solvilix.biz.base.cview.progress.TrainingProgressbar
import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.color
import com.solvilix.biz.base.ktx.dp
import com.solvilix.biz.base.ktx.getCache
import com.solvilix.biz.base.ktx.hide
import com.solvilix.biz.base.ktx.putCache
import com.solvilix.biz.base.ktx.show
import com.solvilix.biz.base.ktx.subscribeBy
import com.solvilix.biz.base.ktx.subscribeQuietly
import com.solvilix.biz.base.markdown.MarkdownView
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.base.media.audio.player.AudioPlayerCore
import com.solvilix.biz.base.media.audio.proxy.AnimatorAudioPlayer
import com.solvilix.biz.base.ws.PgWordSearchingDialog
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.utils.UrlRouter
import com.solvilix.biz.pg.daily.paper.R
import com.solvilix.biz.pg.daily.paper.common.api.model.ExerciseStatus
import com.solvilix.biz.pg.daily.paper.common.api.model.WriteExercise
import com.solvilix.biz.pg.daily.paper.writing.components.training.ComponentTrainingPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.holders.ExercisePageHolder
import com.solvilix.biz.pg.daily.paper.writing.components.training.holders.SummaryPageHolder2
import com.solvilix.biz.pg.daily.paper.writing.components.training.holders.TemplatePageHolder
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ExercisePage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ILearningPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryContent
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryNode
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.TemplatePage
import com.solvilix.biz.ws.WordSelectionView
import keyboard.SoftKeyboardWatcher
import pages.createExercisePages
import pages.titleOf
import report.ReportTracker
import session.PgTracker
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * onCreate must call setupProgressBar and bindListeners before fetchData, because pages are only
 * created and bound through the listeners registered there.
 */
class Wrt2Activity : BizActivity() {

    /**
     * Built on first access in setupProgressBar; its page-created and page-bind callbacks drive
     * the rest of the screen.
     */
    private val trainingPage: ComponentTrainingPage<ILearningPage> by lazy {
        val root = findViewById<LinearLayout>(R.id.writing_training_view_root)
        ComponentTrainingPage<ILearningPage>(this, root, false)
    }

    /**
     * Watches the root layout for the soft keyboard so the exercise page's padding can follow the
     * keyboard height.
     */
    private val keyboardWatcher: SoftKeyboardWatcher by lazy {
        SoftKeyboardWatcher(
                this,
                findViewById<LinearLayout>(R.id.writing_training_layout_view_root)
        )
    }

    private val wordSearchDialog: PgWordSearchingDialog by lazy {
        PgWordSearchingDialog(this).apply {
            setListener {
                // Passing null matches no tracked view, so closing the dialog clears the highlight
                // in every view.
                dismissAction = {
                    hideOtherWordViews(null)
                }
            }
        }
    }

    /**
     * One player shared by all pages; every page bind stops and resets it, so only the current
     * page's audio plays.
     */
    private val audioPlayer: AnimatorAudioPlayer by lazy {
        val player = AnimatorAudioPlayer(this, AudioPlayerCore(this))
        player.setAnimationRes(R.drawable.biz_pg_daily_paper_anim_audio, R.drawable.biz_pg_daily_paper_icon_audio_third)
        player
    }

    /**
     * Lazy, so it reads exerciseId, planId and trainId on first use in submitResults, after
     * onCreate has set them.
     */
    private val nextUrl: String by lazy {
        "https://web.example/postgraduate/camp/writing/real-test/exercise/$exerciseId/4/step?plan_id=$planId&train_id=$trainId&solvilix_immersive_mode=true"
    }

    /**
     * Views that hold a word highlight; copy-on-write lets hideOtherWordViews remove entries while
     * iterating over them.
     */
    private val activeViews = CopyOnWriteArrayList<View>()

    /**
     * Assigned only when fetchData succeeds; the indices in learningQueue, reviewQueue and the
     * cache all refer to positions in this list.
     */
    private lateinit var exercises: List<WriteExercise>

    private var exerciseId = ""
    private var planId = ""
    private var trainId = ""
    private var reviewing = false
    /**
     * Indices still to answer in the current pass; the head is the exercise on screen, read by
     * buildCurrentPages and removed by recordAnswer.
     */
    private val learningQueue = LinkedList<Int>()
    /**
     * Indices requeued from a summary while reviewing; review summaries list these.
     */
    private val reviewQueue = LinkedList<Int>()
    /**
     * Result per exercise: 0 pending, 1 answered with no missed blanks, 2 answered with the missed
     * blank ids in notGraspIds. An exercise never answered has no entry.
     */
    private val statusMap = HashMap<WriteExercise, ExerciseStatus>()

    /**
     * Set in onCreate before fetchData, since restoreProgress and saveProgress both use it.
     */
    private lateinit var cacheKey: String

    // 做题开始时间
    private var trainStartTime = 0L

    // 总结页开始时间
    private var reviewStartTime = 0L

    /**
     * Set by createTemplatePage; onPageBind dereferences it with !!, so a template page must be
     * created before it is bound.
     */
    private var templatePageHolder: TemplatePageHolder? = null

    private var exercisePageHolder: ExercisePageHolder? = null

    /**
     * Assigned in createSummaryPage; showSummary calls renderPage on it, so a summary page must
     * exist first.
     */
    private lateinit var summaryPageHolder: SummaryPageHolder2

    override fun provideToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onBackPressed() {
        // An open word dialog is closed first instead of leaving the screen.
        if (wordSearchDialog.isShowing()) {
            wordSearchDialog.dismissDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.biz_pg_daily_paper_activity_writing_training)

        title = "范文精练"

        // With no intent the screen stays empty, with no cache key, listeners or data. Missing
        // extras become empty strings.
        intent?.also {
            planId = it.getStringExtra("key_data_plan_id") ?: ""
            trainId = it.getStringExtra("key_data_train_id") ?: ""
            exerciseId = it.getStringExtra("key_data_exercise_id") ?: ""
        } ?: return

        // Scopes saved progress to this user plus this plan, train and exercise.
        cacheKey = "${AccountHelper.getUser(this).userId}.$planId.$trainId.$exerciseId"

        setupProgressBar()

        bindListeners()

        fetchData()
    }

    override fun onDestroy() {
        super.onDestroy()
        exercisePageHolder?.resetAnswerState()
        audioPlayer.reset()
    }


    private fun bindListeners() {
        trainingPage.configureListener {
            // Any page that is neither a template nor an exercise is built as a summary page.
            onPageCreated { parent: ViewGroup, learningPage: ILearningPage, _: Int ->
                when (learningPage) {
                    is TemplatePage -> createTemplatePage(parent)
                    is ExercisePage -> createExercisePage(parent)
                    else -> createSummaryPage(parent)
                }
            }
            // Each bind first silences leftover audio from the previous page.
            onPageBind { _: ViewGroup, page: ILearningPage, _: Int ->
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop()
                }
                audioPlayer.reset()
                when (page) {
                    is TemplatePage -> {
                        findViewById<TrainingProgressbar>(R.id.writing_training_progress_bar)
                                .show()
                        templatePageHolder!!.apply {
                            bindPage(page)
                            // Template pages start their sentence audio automatically.
                            audioPlayer.play(getSentenceAudioView(), page.sentenceAudioData)
                        }
                    }
                    is ExercisePage -> {
                        findViewById<TrainingProgressbar>(R.id.writing_training_progress_bar)
                                .show()
                        exercisePageHolder!!.bindQuestionPage(page)
                    }
                    is SummaryNode -> {
                        // The first summary (reviewing still false) reports training time and
                        // starts the review timer. A later summary reports review time once,
                        // because reportReviewTime zeroes reviewStartTime and only this branch
                        // sets it again.
                        if (reviewing) {
                            reportReviewTime()
                        } else {
                            // 上报训练总时间
                            reportTrainTime()
                            reviewStartTime = System.currentTimeMillis()
                        }
                        findViewById<TrainingProgressbar>(R.id.writing_training_progress_bar)
                                .hide()
                        // showSummary sets reviewing, so later summaries take the branch above.
                        showSummary(page)
                    }
                }
            }
        }

        keyboardWatcher.setListener(object : SoftKeyboardWatcher.Listener {
            override fun onSoftKeyboardClosed() {
                exercisePageHolder?.applyDefaultLayoutPadding()
            }

            override fun onSoftKeyboardOpened(keyboardHeight: Int) {
                exercisePageHolder?.applyLayoutPadding(keyboardHeight)
            }
        })

    }

    private fun setupProgressBar() {
        trainingPage.initialize()
        findViewById<TrainingProgressbar>(R.id.writing_training_progress_bar).apply {
            // 进度条高度
            setBarLineHeight(dp(7F))
            // 已练习的进度颜色
            val completedColor = color(R.color.biz_pg_daily_paper_color_00aeb3)
            // 已答错的进度颜色
            val errorColor = color(R.color.biz_pg_daily_paper_color_ffc652)
            // 未练习的进度颜色
            val idleColor = color(R.color.biz_pg_daily_paper_color_f1f1f1)
            setBgColor(color(R.color.biz_pg_daily_paper_color_ffffff))
            setProgressColors(completedColor, errorColor, idleColor)
        }
    }

    private fun createTemplatePage(parent: ViewGroup): View {
        templatePageHolder = TemplatePageHolder(parent).apply {
            configureListener {
                onWordSelected { v: View, word: String ->
                    showWordSearch(v, word)
                }
                // On a template page the last page does nothing; moving on to another exercise is
                // handled by the exercise page's next action.
                onNextClick {
                    if (!trainingPage.isLastPage()) {
                        trainingPage.goToNextPage()
                    }
                }
                // Taps while audio is playing are ignored rather than restarting playback.
                onAudioClick { audioView: ImageView, audioData: AudioData ->
                    if (!audioPlayer.isPlaying()) {
                        audioPlayer.reset()
                        audioPlayer.play(audioView, audioData)
                    }
                }
            }
        }
        return templatePageHolder!!.getItemView()
    }

    private fun createExercisePage(parent: ViewGroup): View {
        exercisePageHolder = ExercisePageHolder(parent).apply {
            configureListener {
                setOnAudioAction { audioView: ImageView, audioData: AudioData ->
                    if (!audioPlayer.isPlaying()) {
                        audioPlayer.reset()
                        audioPlayer.play(audioView, audioData)
                    }
                }
                setOnClickOption { view: View, word: String ->
                    showWordSearch(view, word)
                }
                // The check action records the result and pops the queue before next is pressed,
                // so the rebuild below already sees the following exercise.
                setOnCheckAction { _: String, extraString: String ->
                    recordAnswer(extraString)
                    updateProgressBar()
                }
                setOnClickNext {
                    if (!trainingPage.isLastPage()) {
                        trainingPage.goToNextPage()
                    } else {
                        // At the exercise's last page, buildPages gives the next queued exercise,
                        // a review pass, or the summary.
                        trainingPage.showPages(buildPages())
                    }
                }
            }
        }
        return exercisePageHolder!!.view
    }

    private fun createSummaryPage(parent: ViewGroup): View {
        summaryPageHolder = SummaryPageHolder2(parent).apply {
            configureListeners {
                onWordSelected { view: View, content: String ->
                    showWordSearch(view, content)
                }
                // If all are correct, results are submitted. Otherwise each exercise with status 2
                // is reset to pending and requeued, and while reviewing its index is also added to
                // reviewQueue for the next review summary.
                onFinishClick { allCorrect ->
                    if (allCorrect) {
                        submitResults()
                    } else {
                        learningQueue.clear()
                        exercises
                                .forEachIndexed { index, exercise ->
                                    statusMap[exercise]?.takeIf {
                                        it.status == 2
                                    }?.also { status ->
                                        status.status = 0
                                        learningQueue.add(index)
                                        if (reviewing) {
                                            reviewQueue.add(index)
                                        }
                                    }
                                }
                        // Saved before rebuilding so that a restart resumes with the requeued
                        // exercises.
                        saveProgress()
                        trainingPage.showPages(buildPages())
                        // 更新进度条
                        updateProgressBar()
                    }
                }
                onSkipReviewClick {
                    submitResults()
                }
            }
        }
        return summaryPageHolder.viewRoot

    }

    // 设置范文和题目等内容
    private fun fetchData() {
        // restoreProgress must fill learningQueue before refreshPages, because buildCurrentPages
        // reads its head. A failed request is only logged and no pages appear.
        ApiProvider.getInstance(this)
                .fetchWrt2Exercises(exerciseId)
                .bindLifecycle(this)
                .subscribeBy({
                    exercises = it.objects
                    restoreProgress()
                    trainStartTime = System.currentTimeMillis()
                    refreshPages()
                }, { Log.w("Wrt2Activity", it) })

    }

    private fun restoreProgress() {
        // Parses the saveProgress format, one status:ids record per exercise joined by |. For
        // example, "1:|2:0,2|0:" means first correct, second missed blanks 0 and 2, third pending.
        // A blank cache means a fresh start.
        val cache = getCache(this, cacheKey)
        val records = cache.takeIf { it.isNotBlank() }
                ?.split("|")
                ?.map { cacheStatus ->
                    ExerciseStatus(
                        status = cacheStatus.split(":")[0].toInt(),
                        notGraspIds = cacheStatus.split(":")[1]
                    )
                }
        // With no records, every exercise is queued in order. Otherwise records are matched to
        // exercises by position, and only status 0 ones are queued.
        if (records == null) {
            // 没有缓存时全部加入学习队列
            learningQueue.addAll(exercises.indices)
        } else {
            // 读取缓存记录
            records.forEachIndexed { index, record ->
                statusMap[exercises[index]] = record
                if (record.status == 0) {
                    learningQueue.add(index)
                }
            }
        }
    }

    private fun refreshPages() {
        trainingPage.showPages(buildPages())
        updateProgressBar()
    }

    private fun buildCurrentPages(): List<ILearningPage> {
        // Requires a non-empty learningQueue; the head index is both the exercise shown and its
        // position passed as qPos.
        val exercise = exercises[learningQueue.first]
        val qPos = learningQueue.first
        val isReview = reviewing
        // In review this is true once statusMap holds no wrong answers. In training it is true
        // when this is the only exercise left: a queue of [3] gives true, [3, 5] gives false.
        val lastError = if (isReview) {
            statusMap.values.count { it.status == 2 } == 0
        } else {
            learningQueue.size == 1
        }
        // Passes the blanks previously missed, if any, to the page builder.
        val extra = statusMap[exercise]?.notGraspIds
        return createExercisePages(exercise, qPos, isReview, lastError, extra)
    }

    // 构造页面列表
    private fun buildPages(): List<ILearningPage> {
        // A non-empty queue shows its head exercise. An empty queue during training always leads
        // to the summary, even with wrong answers. While reviewing, every wrong exercise is reset
        // to pending and requeued, or the summary is shown when none are wrong.
        return if (learningQueue.isNotEmpty()) {
            // 训练未结束，显示训练页
            buildCurrentPages()
        } else {
            if (reviewing) {
                val errorCount = statusMap.values.count { it.status == 2 }

                return if (errorCount > 0) {
                    exercises.forEachIndexed { i, ex ->
                        statusMap[ex]?.also { status ->
                            if (status.status == 2) {
                                status.status = 0
                                learningQueue.add(i)
                            }
                        }
                    }
                    buildCurrentPages()
                } else {
                    listOf(buildSummaryNode())
                }
            } else {
                return listOf(buildSummaryNode())
            }
        }
    }

    /**
     * The training summary lists each exercise with status 1 or 2 in list order. The review
     * summary lists reviewQueue indices, each shown as grasped and without missed ids.
     */
    private fun buildSummaryNode(): SummaryNode {
        val children = mutableListOf<SummaryContent>()
        if (reviewing) {
            // 复习阶段显示已复习的题
            for (i in reviewQueue) {
                val ex = exercises[i]
                children.add(buildSummaryContent(ex, true, null))
            }
        } else {
            // 训练阶段显示所有已训练的题
            for (ex in exercises) {
                val status = statusMap[ex]
                val grasped = status?.status == 1
                if (status != null && status.status > 0) {
                    children.add(buildSummaryContent(ex, grasped, status.notGraspIds))
                }
            }
        }
        return SummaryNode(contents = children)
    }

    private fun buildSummaryContent(
        ex: WriteExercise,
        grasped: Boolean,
        ids: String?
    ): SummaryContent {
        return SummaryContent(
            "",
            titleOf(this, grasped),
            ex.textCn,
            fillBlanks(ex.queryText, ex.answers, ids),
            grasped,
            ids,
            ex.npcPic
        )
    }

    /**
     * Fills each "${}" placeholder in order with the matching answer in bold and colours those
     * whose index is in ids. For example, "a ${} b ${}" with answers [x, y] and ids "1" gives "a
     * <strong>x</strong> b <strong><font …>y</font></strong>". Answers beyond the last placeholder
     * change nothing.
     */
    private fun fillBlanks(content: String, answers: List<String>, ids: String?): String {
        var text = content
        // Ids are comma-separated integers; null or blank means no answer is coloured.
        val blankIds = ids?.takeIf { it.isNotBlank() }?.split(",")?.map { it.toInt() } ?: listOf()
        answers.forEachIndexed { i, answer ->
            text = if (i in blankIds) {
                text.replaceFirst(
                    "\${}",
                    "<strong><font color=\"#ff9d1f\">$answer</font></strong>",
                    false
                )
            } else {
                text.replaceFirst("\${}", "<strong>$answer</strong>", false)
            }
        }
        return text
    }

    private fun updateProgressBar() {
        // Passes the count of correct exercises, the number still queued and the count of wrong
        // ones.
        val completed = statusMap.values.count { it.status == 1 }
        val error = statusMap.values.count { it.status == 2 }
        findViewById<TrainingProgressbar>(R.id.writing_training_progress_bar)
                .setProgress(
                        completed,
                        learningQueue.size,
                        error
                )
    }

    /**
     * A blank extra string means no blanks were missed (status 1); otherwise it is stored as the
     * missed ids (status 2). This must run while the answered exercise is still at the queue head.
     */
    private fun recordAnswer(ex: String) {
        val status = if (ex.isBlank()) {
            ExerciseStatus(1)
        } else {
            ExerciseStatus(2, ex)
        }

        statusMap[exercises[learningQueue.first]] = status
        learningQueue.removeFirst()

        saveProgress()
    }

    private fun saveProgress() {
        // Writes one record per exercise in list order so that restoreProgress can match by
        // position. Exercises with no entry are written as "0:" (pending), and the trailing
        // separator is dropped.
        val cache = exercises.fold(StringBuilder()) { builder, ex ->
            val status = statusMap[ex]
            if (status != null) {
                builder.append(status.status)
                        .append(':')
                        .append(status.notGraspIds ?: "")
            } else {
                builder.append(0).append(':')
            }
            builder.append('|')
        }.removeSuffix("|")
        putCache(this, cacheKey, cache.toString())
    }

    /**
     * Clears the selection or the page highlight in every tracked view except the given one and
     * stops tracking those views.
     */
    private fun hideOtherWordViews(view: View?) {
        activeViews.forEach {
            if (it != view) {
                if (it is WordSelectionView) {
                    it.clearSelection()
                } else if (it is MarkdownView) {
                    it.loadUrl("javascript:clearAllHighlightEffect()")
                }
                activeViews.remove(it)
            }
        }
    }

    private fun showSummary(node: SummaryNode) {
        // Only status 2 entries count against allCorrect. reviewing turns true after the first
        // summary and never returns to false.
        val allCorrect = statusMap.values.count { it.status == 2 } == 0
        summaryPageHolder.renderPage(node, allCorrect, reviewing)
        if (!reviewing) {
            reviewing = true
        }
    }

    private fun showWordSearch(v: View, word: String) {
        // Clears highlights elsewhere before opening the dialog, then tracks v once so it can be
        // cleared later.
        hideOtherWordViews(v)
        val sessionId = PgTracker.getSessionId(this)
        wordSearchDialog.showWord(sessionId, 5, word, "")
        if (v !in activeViews) {
            activeViews.add(v)
        }
    }

    private fun submitResults() {
        // Clears saved progress first so that a later visit starts fresh. The submit result is
        // ignored, and the next page opens without waiting for it.
        clearCache()
        ApiProvider.getInstance(this)
                .submitWrt2Exercise(exerciseId, planId)
                .subscribeQuietly()
        UrlRouter.open(this, nextUrl)
    }


    // 上报总结页总时长
    private fun reportReviewTime() {
        if (reviewStartTime != 0L) {
            // Elapsed whole seconds since the summary started; zeroing the start afterwards makes
            // a repeat call do nothing.
            val time = (System.currentTimeMillis() - reviewStartTime) / 1000
            val sessionId = PgTracker.getSessionId(this)
            // Each flag is sent as "0" when PgTracker returns true and "1" otherwise.
            val isFirstExercise = if (PgTracker.isFirstAttempt(this)) "0" else "1"
            val isFirstViewExercise = if (PgTracker.isFirstReview(this)) "0" else "1"

            ReportTracker.report(
                    sessionId,
                    isFirstExercise,
                    isFirstViewExercise,
                    0,
                    time
            )
            reviewStartTime = 0
        }
    }

    // 上报做题总时间
    private fun reportTrainTime() {
        // Sends training seconds with review time 0. The timer starts when data loads and is
        // zeroed so that it is reported once.
        if (trainStartTime != 0L) {
            val time = (System.currentTimeMillis() - trainStartTime) / 1000
            val sessionId = PgTracker.getSessionId(this)
            val isFirstExercise = if (PgTracker.isFirstAttempt(this)) "0" else "1"
            val isFirstViewExercise = if (PgTracker.isFirstReview(this)) "0" else "1"

            ReportTracker.report(
                    sessionId,
                    isFirstExercise,
                    isFirstViewExercise,
                    time,
                    0
            )
            trainStartTime = 0
        }
    }

    private fun clearCache() {
        // An empty value is treated as blank by restoreProgress, so the next start queues every
        // exercise.
        putCache(this, cacheKey, "")
    }

    companion object {
        /**
         * The extra keys must match the ones onCreate reads.
         */
        fun createIntent(context: Context, planId: String, trainId: String, exerciseId: String) =
                Intent(context, Wrt2Activity::class.java)
                        .apply {
                            putExtra("key_data_plan_id", planId)
                            putExtra("key_data_train_id", trainId)
                            putExtra("key_data_exercise_id", exerciseId)
                        }
    }
}
