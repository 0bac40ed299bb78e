/*
 * Runs a paged writing drill for one section. onCreate reads ids and a JSON-encoded WritingSection
 * from the intent, and PageFactory turns the section into pages. LearningQueueManager orders those
 * pages, ComponentTrainingPage displays them, and LearningCacheManager restores and records answer
 * state. Page creation and binding callbacks dispatch by page type to four holders, whose
 * listeners feed answers back into the queue and cache and then refresh the summary and progress
 * bar. A summary page either ends the training, which saves progress, clears the server cache and
 * empties both managers, or switches to the loop stage and reloads the queued pages. Listeners are
 * registered in initEvents before loadLearningData hands pages to the component.
 */
package com.solvilix.biz.pg.daily.paper.writing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.gson.JsonElement
import com.solvilix.base.http.Model
import com.solvilix.biz.base.cview.progress.TrainingProgressbar
import com.solvilix.biz.base.ktx.bindToLifecycle
import com.solvilix.biz.base.ktx.color
import com.solvilix.biz.base.ktx.dpToPx
import com.solvilix.biz.base.ktx.hide
import com.solvilix.biz.base.ktx.show
import com.solvilix.biz.base.ktx.subscribeBy
import com.solvilix.biz.base.markdown.MarkdownView
import com.solvilix.biz.base.media.audio.player.AudioPlayerCore
import com.solvilix.biz.base.media.audio.proxy.AnimatorAudioPlayer
import com.solvilix.biz.base.ws.PgWordSearchingDialog
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.pg.daily.paper.common.api.model.BigArticleProgress
import com.solvilix.biz.pg.daily.paper.common.api.model.SmallArticleProgress
import com.solvilix.biz.pg.daily.paper.common.api.model.WritingSection
import com.solvilix.biz.pg.daily.paper.writing.components.training.ComponentTrainingPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.LearningCacheManager
import com.solvilix.biz.pg.daily.paper.writing.components.training.LearningQueueManager
import com.solvilix.biz.pg.daily.paper.writing.components.training.holders.QuestionPageHolder
import com.solvilix.biz.pg.daily.paper.writing.components.training.holders.SummaryPageHolder
import com.solvilix.biz.pg.daily.paper.writing.components.training.holders.ThinkingPageHolder
import com.solvilix.biz.pg.daily.paper.writing.components.training.holders.TranslationPageHolder
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ILearningPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.QuestionPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.StageType
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryNode
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ThinkingPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.TranslationPage
import com.solvilix.biz.ws.WordSelectionView
import report.ErrorReporter
import postgraduate.PostGraduateService
import keyboard.SoftKeyboardWatcher
import com.solvilix.biz.pg.daily.paper.R
import prefs.TrainingPrefs
import api.PgDailyApi
import api.PgProgressApi
import stats.StatsReporter
import pages.PageFactory
import rx.Observable
import service.ServiceManager
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

class WritingTrainingActivity : BizActivity() {

    /* views */
    private var mQuestionPageHolder: QuestionPageHolder? = null
    private var mSummaryPageHolder: SummaryPageHolder? = null
    private var mThinkingPageHolder: ThinkingPageHolder? = null
    private var mTranslationPageHolder: TranslationPageHolder? = null

    /* component */
    private val componentTrainingPage: ComponentTrainingPage<ILearningPage> by lazy {
        ComponentTrainingPage<ILearningPage>(
            this,
            findViewById(R.id.writing_training_view_root),
            false
        )
    }

    /**
     * Holds the page order together with the hinted and loop nodes. Its getPages() result is what
     * the component is told to show.
     */
    private val learningQueueManager: LearningQueueManager by lazy {
        LearningQueueManager()
    }

    /**
     * Holds the stage, the hint settings and the per-node answer records. This is the state that
     * is serialized with toJson() and pushed to the server cache.
     */
    private val learningCacheManager: LearningCacheManager by lazy {
        LearningCacheManager()
    }

    /**
     * The listener set in initEvents resizes the question page's padding as the keyboard opens and
     * closes.
     */
    private val softwareKeyboardWatcher by lazy {
        SoftKeyboardWatcher(
            this,
            findViewById(R.id.writing_training_layout_view_root)
        )
    }

    /**
     * Dismissing the dialog clears every highlight, because passing null matches no view in
     * clearHighlights.
     */
    private val wordSearchWidget by lazy {
        PgWordSearchingDialog(this).apply {
            setListener { //配置监听函数
                dismissAction = {
                    clearHighlights(null)
                }
            }
        }
    }

    /**
     * Shared by the question and translation pages. The player is stopped at every page bind and
     * in onDestroy.
     */
    private val audioPlayer by lazy {
        AnimatorAudioPlayer(this, AudioPlayerCore(this)).apply {
            setAnimationRes(R.drawable.biz_pg_daily_paper_anim_audio, R.drawable.biz_pg_daily_paper_icon_audio_third)
        }
    }

    /* data */
    private lateinit var mWritingSection: WritingSection
    /**
     * All three ids fall back to an empty string when the intent extra is missing, because of
     * orEmpty().
     */
    private var mArticleId: String = ""
    private var mPlanId: String = ""
    private var mTrainId: String = ""
    /**
     * Views that currently show a word highlight. It is a CopyOnWriteArrayList so that
     * clearHighlights can remove entries while iterating over them.
     */
    private val mHighlightViews = CopyOnWriteArrayList<View>()

    /*统计*/
    private var mLoopStartTimeMillis: Long = 0L
    private var mSummaryStartTimeMillis: Long = 0L

    override fun provideToolbar(): Toolbar = findViewById<Toolbar>(R.id.toolbar_white)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_pg_daily_paper_activity_writing_training)
        setTitle("范文精练")
        if (intent != null) {
            mArticleId = intent.getStringExtra(KEY_DATA_ARTICLE_ID).orEmpty()
            mPlanId = intent.getStringExtra(KEY_DATA_PLAN_ID).orEmpty()
            mTrainId = intent.getStringExtra(KEY_DATA_TRAIN_ID).orEmpty()
            // If the extra is absent, an empty string is passed to the parser.
            Model.fromJson<WritingSection>(
                intent.getStringExtra(KEY_DATA_SECTION).orEmpty(),
                WritingSection::class.java
            ).let {
                mWritingSection = it
            }
            initProgressBar()
            initEvents()
            loadLearningData()
            // The loop timer starts only on entering the loop stage with every train hinted. For
            // example, with 6 trains and a hinted count of 6 it starts, but with a hinted count of
            // 5 it stays at 0.
            if (learningCacheManager.isLoopStage()) {
                if (learningCacheManager.getHintedCount() == mWritingSection.trains.size) {
                    mLoopStartTimeMillis = System.currentTimeMillis() //统计进入开始记录统计数据
                }
            }
        }
    }

    /**
     * Runs after onCreate and replaces only the section object. The pages and cache that onCreate
     * already loaded are not rebuilt here.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState == null) return
        savedInstanceState.getString(KEY_DATA_SECTION)?.let {
            mWritingSection = Model.fromJson(it, WritingSection::class.java)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key as the intent extra, holding the same JSON form of the section.
        outState.putString(KEY_DATA_SECTION, Model.toJson(mWritingSection))
    }

    /**
     * The cache is uploaded whenever it is non-empty, before the dialog check. A back press that
     * only dismisses the word dialog still sends it.
     */
    override fun onBackPressed() {
        if (!learningCacheManager.isEmpty()) {
            saveUserCache()
        }
        if (wordSearchWidget.isShowing()) {
            wordSearchWidget.dismissDialog()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        mQuestionPageHolder?.reset()
        // Reading audioPlayer here creates the player if no page had used it yet.
        audioPlayer.stop()
    }

    /**
     * 本期练习结束时，清除用户缓存。
     */
    private fun clearUserCache() {
        // Writes an empty value under the same key that saveUserCache uses, overwriting the stored
        // progress. The result is only logged, and failures go to ErrorReporter.
        val params = mapOf(
            "key" to TrainingPrefs.getCacheKey(this),
            "value" to ""
        )
        PgDailyApi.instance(this)
            .updateUserCache(params)
            .bindToLifecycle(this)
            .subscribeBy(
                {
                    Log.d("WritingTrainingX", "clear user cache result")
                },
                { e ->
                    val message = e?.message ?: "Unknown Error!"
                    Log.d("PgDailyPaperCache", "清空缓存失败: $message")
                    ErrorReporter.report(e)
                }
            )
    }

    /**
     * Each call builds a new holder and overwrites the field, so later binds go to the most
     * recently created question holder.
     */
    private fun createQuestionPage(viewParent: ViewGroup): View {
        mQuestionPageHolder = QuestionPageHolder(viewParent).apply {
            configureListener {
                doOnAudioPlay { audioView, audioData ->
                    if (audioPlayer.isPlaying().not()) {
                        audioPlayer.stop()
                        audioPlayer.play(audioView, audioData)
                    }
                }

                //点击选项
                doOnAnswerChecked { trainingNodeId, hintAnswerSet ->
                    if (hintAnswerSet.isNotBlank()) { //打开提示做对
                        answerWithHint(trainingNodeId, hintAnswerSet)
                        updateProgressBar()
                    } else { //不开提示做对
                        answerWithoutHint(trainingNodeId)
                        // A summary node is added only when hints are enabled, the stage is
                        // summary and the queue manager allows another summary.
                        if (learningCacheManager.isHintEnabled()
                            && learningCacheManager.isSummaryStage()
                            && learningQueueManager.canAddSummary()
                        ) {
                            Log.d("WritingTrainingX", "summary: json----> ${learningCacheManager.toJson()}")
                            val summaryItem = PageFactory.createSummaryContents(
                                this@WritingTrainingActivity,
                                learningCacheManager.getHintRecords(),
                                mWritingSection.trains
                            )
                            learningQueueManager.addSummaryNode(SummaryNode(summaryItem))
                        }
                        // The loop nodes are persisted after every answer given without a hint, so
                        // the cache matches the rebuilt queue.
                        learningCacheManager.saveLoopNodes(learningQueueManager.getLoopNodes())
                        updateProgressBar()
                    }
                    // Equivalent to hints disabled or loop stage. In either case, if the queue
                    // changed, the summary contents are regenerated from the current hint records.
                    if ((learningCacheManager.isHintEnabled().not()
                                || (learningCacheManager.isHintEnabled() && learningCacheManager.isLoopStage()))
                        && learningQueueManager.isQueueChanged()
                    ) {
                        Log.d(
                            "WritingTrainingX",
                            "summary: json----> ${learningCacheManager.toJson()}"
                        )
                        val summaryItems = PageFactory.createSummaryContents(
                            this@WritingTrainingActivity,
                            learningCacheManager.getHintRecords(),
                            mWritingSection.trains
                        )
                        learningQueueManager.updateSummary(summaryItems)
                    }
                }

                //点击下一步~
                doOnNextClick {
                    // Advances in place only when there is a next page and the queue is unchanged.
                    // Otherwise the whole page list is reloaded so that nodes added or removed by
                    // the answer are shown.
                    if (componentTrainingPage.isLastPage().not() && learningQueueManager.isQueueChanged().not()) {
                        componentTrainingPage.goToNextPage()
                    } else {
                        componentTrainingPage.showPages(learningQueueManager.getPages())
                    }
                }

                //查词
                doOnViewClick { view, query ->
                    showWordSearch(view, query)
                }
            }
        }
        return mQuestionPageHolder!!.getView()
    }

    private fun createSummaryPage(viewParent: ViewGroup): View {
        mSummaryPageHolder = SummaryPageHolder(viewParent).apply {
            configureListeners {
                it.onWordSelected { view, word ->
                    showWordSearch(view, word)
                }
                // True opens the review web page. False enters the loop stage and reloads the
                // rebuilt queue into the component.
                it.onFinish { isFinish ->
                    if (isFinish) {
                        openReviewPage()
                    } else {
                        enterLoopStage()
                        componentTrainingPage.showPages(learningQueueManager.getPages())
                    }
                }
            }
        }

        return mSummaryPageHolder!!.mViewRoot
    }

    private fun createThinkingPage(viewParent: ViewGroup): View {
        mThinkingPageHolder = ThinkingPageHolder(viewParent).apply {
            configureListener {
                doOnNextClick {
                    // On the last page this does nothing. It never reloads the queue the way the
                    // question page does.
                    if (componentTrainingPage.isLastPage().not()) {
                        componentTrainingPage.goToNextPage()
                    }
                }
                doOnWordSelected { view, word ->
                    showWordSearch(view, word)
                }
            }
        }
        return mThinkingPageHolder!!.getViewRoot()
    }

    private fun createTranslationPage(viewParent: ViewGroup): View {
        mTranslationPageHolder = TranslationPageHolder(viewParent).apply {
            listen {
                onWordSelected { view, word ->
                    showWordSearch(view, word)
                }
                onNext {
                    // Like the thinking page, this advances only when a later page exists.
                    if (componentTrainingPage.isLastPage().not()) {
                        componentTrainingPage.goToNextPage()
                    }
                }
                onSentenceAudioClick { view, audio ->
                    if (audioPlayer.isPlaying().not()) {
                        audioPlayer.stop()
                        audioPlayer.play(view, audio)
                    }
                }
            }
        }
        return mTranslationPageHolder!!.rootView
    }

    /**
     * Passing a view keeps that view's highlight. Passing null clears all of them. Views that are
     * neither type are dropped from the list without clearing anything.
     */
    private fun clearHighlights(currentView: View?) {
        mHighlightViews.forEach {
            if (it !== currentView) {
                when (it) {
                    is WordSelectionView -> it.clearSelection()
                    is MarkdownView ->
                        it.loadUrl("javascript:clearAllHighlightEffect()")
                }
                mHighlightViews.remove(it)
            }
        }
    }

    private fun buildSaveProgressRequest(): Observable<JsonElement> {
        // Small articles save only the article id. Other articles also send the stored section
        // index, and each kind goes through its own progress endpoint.
        return if (TrainingPrefs.isSmallArticle(this)) {
            val progress =
                SmallArticleProgress(
                    mArticleId,
                    2
                )
            PgProgressApi.instance(this).saveSmallArticleProgress(mPlanId, mTrainId, progress)
        } else {
            val progress = BigArticleProgress(
                mArticleId,
                2,
                TrainingPrefs.getSectionIndex(this)
            )
            PgProgressApi.instance(this).saveBigArticleProgress(mPlanId, mTrainId, progress)
        }
    }

    private fun openReviewPage() {
        val field = TrainingPrefs.getField(this)
        val part = TrainingPrefs.getPart(this)
        val unit = TrainingPrefs.getUnit(this)
        val sectionIndex = TrainingPrefs.getSectionIndex(this)
        val articleId = mArticleId
        // Formatting with Locale.US keeps the numbers in ASCII digits whatever the device locale
        // is. Small and article-less trainings open the transition materials page, and all others
        // open the article review page. Both pages use the same path segments and query ids.
        val url = if (TrainingPrefs.isSmallArticle(this) || TrainingPrefs.isWithoutArticle(this)) {
            ("https://web.learning.example/postgraduate/camp/writing/" +
                    "%s/%s/%s/%s/%s/transition/materials" +
                    "?plan_id=%s&train_id=%s&solvilix_immersive_mode=true")
                        .format(
                            Locale.US,
                            field,
                            part,
                            unit,
                            articleId,
                            sectionIndex,
                            mPlanId,
                            mTrainId
                        )
        } else {
            ("https://web.learning.example/postgraduate/camp/writing/" +
                    "%s/%s/%s/%s/%s/review_article" +
                    "?plan_id=%s&train_id=%s&solvilix_immersive_mode=true")
                        .format(
                            Locale.US,
                            field,
                            part,
                            unit,
                            articleId,
                            sectionIndex,
                            mPlanId,
                            mTrainId
                        )
        }
        // The !! throws if PostGraduateService is not registered with ServiceManager.
        ServiceManager.getInstance()
            .getService(PostGraduateService::class.java)!!
            .createWebIntent(this, url)
            .let { intent ->
                startActivity(intent)
            }
    }

    /**
     * Closes the current node and rebuilds the queue before recording the answer, so the loop
     * nodes saved by the caller reflect the rebuilt queue.
     */
    private fun answerWithoutHint(nodeId: String) {
        learningQueueManager.finishCurrent()
        learningQueueManager.rebuildQueue()
        learningCacheManager.recordAnswer(nodeId, 1)
        Log.d("WritingTrainingX", "不开提示做对: json----> ${learningCacheManager.toJson()}")
    }

    /**
     * 离开单元时清除掉本地的一些数据
     */
    private fun resetTraining() {
        // The progress request is sent only for small or article-less trainings. Both network
        // calls are started before the managers are cleared synchronously.
        saveTrainingProgress()
        clearUserCache()
        learningQueueManager.clear()
        learningCacheManager.clear()
    }

    /**
     * Adds the nodes from the hint answer set to the queue and records the hinted answer. The loop
     * nodes are then saved so the cache holds the grown queue.
     */
    private fun answerWithHint(nodeId: String, hintAnswerSet: String) {
        learningQueueManager.finishCurrent()
        learningQueueManager.addHintedNodes(hintAnswerSet)
        learningCacheManager.recordHintedAnswer(nodeId, 0, hintAnswerSet)
        learningCacheManager.saveLoopNodes(learningQueueManager.getLoopNodes())
        Log.d("WritingTrainingX", "打开提示做对，进入循环: json----> ${learningCacheManager.toJson()}")
    }

    /**
     * Rebuilds the queue first so that the stored loop queue and the saved loop nodes both come
     * from the rebuilt list.
     */
    private fun enterLoopStage() {
        learningQueueManager.rebuildQueue()
        learningCacheManager.setStage(StageType.LOOP)
        learningCacheManager.setLoopQueue(learningQueueManager.getLoopNodes())
        learningCacheManager.saveLoopNodes(learningQueueManager.getLoopNodes())
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private methods
    ///////////////////////////////////////////////////////////////////////////
    private fun initEvents() {
        componentTrainingPage.configureListener {
            // Any page that is not a thinking, translation or question page is given a summary
            // holder.
            onPageCreated { parentView, page, index ->
                when (page) {
                    is ThinkingPage -> createThinkingPage(parentView)
                    is TranslationPage -> createTranslationPage(parentView)
                    is QuestionPage -> createQuestionPage(parentView)
                    else -> createSummaryPage(parentView)
                }
            }

            onPageBind { parentView, page, index ->
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop()
                }
                audioPlayer.stop()
                when (page) {
                    is ThinkingPage -> {
                        findViewById<TrainingProgressbar>(R.id.writing_training_progress_bar)
                            .show()
                        mThinkingPageHolder!!.renderPage(page)
                    }
                    is TranslationPage -> {
                        findViewById<TrainingProgressbar>(R.id.writing_training_progress_bar)
                            .show()
                        mTranslationPageHolder!!.bind(page)
                        audioPlayer.play(
                            mTranslationPageHolder!!.sentenceAudioView,
                            page.sentenceAudioData
                        )
                    }
                    is QuestionPage -> {
                        findViewById<TrainingProgressbar>(R.id.writing_training_progress_bar)
                            .show()
                        mQuestionPageHolder!!.bind(page, learningCacheManager.isHintEnabled())
                    }
                    is SummaryNode -> {
                        // Reaching the summary in the loop stage reports the loop time and starts
                        // the summary timer. In the summary stage, any summary time already
                        // measured is reported. The progress bar is hidden only on summary pages.
                        if (learningCacheManager.isLoopStage()) {
                            reportLoopDuration()
                            mSummaryStartTimeMillis = System.currentTimeMillis()
                        }
                        if (learningCacheManager.isSummaryStage()) {
                            reportSummaryDuration()
                        }
                        findViewById<TrainingProgressbar>(R.id.writing_training_progress_bar)
                            .hide()
                        showSummaryPage(page)
                    }
                }
            }
        }

        softwareKeyboardWatcher.setListener(object : SoftKeyboardWatcher.Listener {
            override fun onSoftKeyboardClosed() {
                mQuestionPageHolder?.applyLayoutPadding()
            }

            override fun onSoftKeyboardOpened(height: Int) {
                mQuestionPageHolder?.setLayoutPadding(height)
            }
        })
    }

    private fun loadLearningData() {
        // Pages are built before the cache is loaded, and both are ready before showPages and the
        // progress bar read from them.
        learningQueueManager.setPages(
            PageFactory.createPages(mWritingSection, this)
        )
        learningCacheManager.load(
            mWritingSection.learningCache
        )
        componentTrainingPage.showPages(learningQueueManager.getPages())
        updateProgressBar()
    }

    private fun showSummaryPage(summaryNode: SummaryNode) {
        // The second argument is true except in the loop stage, where it follows isLoopFinished.
        // resetTraining runs exactly when that argument is true. If hints are enabled and the
        // stage is neither summary nor loop, nothing is rendered.
        if (learningCacheManager.isHintEnabled().not()) {
            mSummaryPageHolder!!.renderPage(summaryNode, true, false)
            resetTraining()
        } else if (learningCacheManager.isHintEnabled() && learningCacheManager.isSummaryStage()) {
            mSummaryPageHolder!!.renderPage(summaryNode, true, true)
            resetTraining()
        } else if (learningCacheManager.isHintEnabled() && learningCacheManager.isLoopStage()) {
            val isLoopPageFinished = learningQueueManager.isLoopFinished()
            mSummaryPageHolder!!.renderPage(summaryNode, isLoopPageFinished, false)
            if (isLoopPageFinished) {
                resetTraining()
            }
        }
    }

    private fun saveTrainingProgress() {
        // No request is sent for any other kind of training, so buildSaveProgressRequest's
        // big-article branch runs only for an article-less training that is not small.
        if (TrainingPrefs.isSmallArticle(this) || TrainingPrefs.isWithoutArticle(this)) {
            buildSaveProgressRequest().bindToLifecycle(this).subscribeBy(
                { res ->
                    Log.d("WritingTrainingX", "saveTrainingProgress success")
                },
                { e ->
                    Log.d("WritingTrainingX", "saveTrainingProgress error")
                    ErrorReporter.report(e)
                }
            )
        }
    }

    private fun saveUserCache() {
        // The JSON is captured before the request, so the success log prints exactly what was
        // sent.
        val cacheJson = learningCacheManager.toJson()
        val params = mapOf(
            "key" to TrainingPrefs.getCacheKey(this),
            "value" to cacheJson
        )
        PgDailyApi.instance(this)
            .updateUserCache(params)
            .bindToLifecycle(this)
            .subscribeBy(
                {
                    Log.d(
                        "WritingTrainingX",
                        "key: ${TrainingPrefs.getCacheKey(this)} cacheJson: $cacheJson"
                    )
                },
                { e ->
                    val message = e?.message ?: "Unknown Error"
                    Log.d("WritingTrainingX", "error $message")
                    ErrorReporter.report(e)
                }
            )
    }


    /**
     * Other highlights are cleared first, and then the selected view is tracked once so that a
     * later dismiss or selection can clear it.
     */
    private fun showWordSearch(view: View, word: String) {
        clearHighlights(view)
        wordSearchWidget.showWord(TrainingPrefs.getField(this), 5, word, "")
        if (mHighlightViews.contains(view).not()) {
            mHighlightViews.add(view)
        }
    }

    private fun initProgressBar() {
        // Initializes the component before styling the bar. This is the first access to
        // componentTrainingPage.
        componentTrainingPage.initialize()
        findViewById<TrainingProgressbar>(R.id.writing_training_progress_bar).apply {
            setBarLineHeight(dpToPx(7f))
            val colorLength = this@WritingTrainingActivity.color(
                R.color.biz_pg_daily_paper_color_00aeb3
            )
            val colorScore = this@WritingTrainingActivity.color(
                R.color.biz_pg_daily_paper_color_ffc652
            )
            val colorReIntensive = this@WritingTrainingActivity.color(
                R.color.biz_pg_daily_paper_color_f1f1f1
            )
            val colorBg = this@WritingTrainingActivity.color(R.color.biz_pg_daily_paper_color_ffffff)
            setBgColor(colorBg)
            setProgressColors(colorLength, colorScore, colorReIntensive)
        }
    }

    private fun reportSummaryDuration() {
        if (mSummaryStartTimeMillis != 0L) {
            val end = System.currentTimeMillis()
            // Converted to whole seconds by integer division. For example, 95,400 ms reports 95.
            // The summary time goes in the fifth argument and the loop slot is 0.
            val duration = (end - mSummaryStartTimeMillis) / 1000
            //上报
            StatsReporter.reportDuration(
                TrainingPrefs.getField(this),
                if (TrainingPrefs.isSmallArticle(this)) {
                    "0"
                } else {
                    "1"
                },
                if (TrainingPrefs.isWithoutArticle(this)) {
                    "0"
                } else {
                    "1"
                },
                0L,
                duration
            )
            mSummaryStartTimeMillis = 0
        }
    }

    private fun reportLoopDuration() {
        if (mLoopStartTimeMillis != 0L) {
            val end = System.currentTimeMillis()
            // Same seconds conversion as reportSummaryDuration, but the duration goes in the
            // fourth argument and the summary slot is 0.
            val duration = (end - mLoopStartTimeMillis) / 1000
            StatsReporter.reportDuration(
                TrainingPrefs.getField(this),
                if (TrainingPrefs.isSmallArticle(this)) {
                    "0"
                } else {
                    "1"
                },
                if (TrainingPrefs.isWithoutArticle(this)) {
                    "0"
                } else {
                    "1"
                },
                duration,
                0L
            )
            mLoopStartTimeMillis = 0
        }
    }

    private fun updateProgressBar() {
        // For example, with 10 trains, 3 hinted and 2 in the loop, the bar shows completed 5,
        // error 3 and idle 2. Completed goes negative if hinted plus loop ever exceeds the train
        // count.
        findViewById<TrainingProgressbar>(R.id.writing_training_progress_bar)
            .setProgress(
                completed = mWritingSection.trains.size - learningCacheManager.getHintedCount() - learningCacheManager.getLoopCount(),
                error = learningCacheManager.getHintedCount(),
                idle = learningCacheManager.getLoopCount()
            )
    }

    /**
     * KEY_DATA_SECTION names both the intent extra and the saved-state entry, and both hold the
     * section as JSON.
     */
    companion object {
        private const val KEY_DATA_ARTICLE_ID = "key_data_article_id"
        private const val KEY_DATA_PLAN_ID = "key_data_plan_id"
        private const val KEY_DATA_TRAIN_ID = "key_data_train_id"
        private const val KEY_DATA_SECTION = "key_data_section"

        /**
         * Serializes the section with Model.toJson. onCreate reads it back with Model.fromJson
         * under the same key.
         */
        fun newIntent(
            context: Context,
            articleId: String,
            planId: String,
            trainId: String,
            section: WritingSection
        ): Intent {
            return Intent(context, WritingTrainingActivity::class.java).apply {
                putExtra(KEY_DATA_ARTICLE_ID, articleId)
                putExtra(KEY_DATA_PLAN_ID, planId)
                putExtra(KEY_DATA_TRAIN_ID, trainId)
                putExtra(KEY_DATA_SECTION, Model.toJson(section))
            }
        }
    }
}
