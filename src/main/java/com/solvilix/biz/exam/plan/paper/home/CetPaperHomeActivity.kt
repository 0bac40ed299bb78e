/*
 * Shows the exam paper home screen for one plan: onCreate reads the plan id from the launch
 * intent, builds the paper home component, sets up a retry handler and then loads the paper sets.
 * The loaded sets are mapped to UI data and rendered by the component, while the indicator wrapper
 * switches between loading, content and failure states. Clicks reported by the component lead to
 * the list, video analysis, web and course screens, and the plan id kept in a field is reused for
 * requests and tracking.
 */
package com.solvilix.biz.exam.plan.paper.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.subscribeSafely
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.course.sdk.model.VModelGuidanceCourse
import com.solvilix.biz.exam.plan.common.api.model.PaperSets
import com.solvilix.biz.exam.plan.paper.listen.list.ListenPaperListActivity
import com.solvilix.biz.exam.plan.paper.video.VideoAnalysisActivity
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import examplan.R
import android.widget.FrameLayout
import com.solvilix.biz.common.cview.IndicatorWrapper
import courseroute.CourseRouteService
import service.ServiceManager
import com.solvilix.biz.exam.plan.paper.home.components.paperhome.PaperHomeComponent
import papermapper.toUI
import paperapi.PaperService
import errors.ErrorHandler.handle
import tracking.Analytics

class CetPaperHomeActivity : BizActivity() {

    // 计划id
    private var planId: String = ""

    // 试卷首页的各种 component 的集合
    private lateinit var paperHomeComponent: PaperHomeComponent

    /**
     * Both getters call findViewById on every access instead of caching the view.
     */
    private val indicator_wrapper get() = findViewById<IndicatorWrapper>(R.id.indicator_wrapper)
    private val paper_home_view_root get() = findViewById<FrameLayout>(R.id.paper_home_view_root)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_exam_plan_activity_cet_paper_home)
        title = "真题练习"

        if (intent != null) {
            // Requires the extra set by createIntent; if the extra is missing, the double-bang
            // throws NullPointerException.
            planId = requireNotNull(intent).getStringExtra(KEY_PLAN_ID)!!
            // Must run before fetchPaperSetsData, because showPaperSets renders through the
            // lateinit component and would throw UninitializedPropertyAccessException if it were
            // not yet assigned.
            setupComponents()
            setupFailureHandler()
            fetchPaperSetsData()
        }
    }

    private fun setupFailureHandler() {
        // A retry after a failure repeats the whole request, so the loading state shows again.
        indicator_wrapper.setOnHandleFailureListener {
            fetchPaperSetsData()
        }
    }

    /**
     * Each call starts a new request for the current planId; onNext shows content before
     * rendering, and onError shows the failure view and passes the error to the shared handler.
     */
    private fun fetchPaperSetsData() {
        indicator_wrapper.showLoading()
        val req = PaperService.get(this).paperSets(planId)
        req.bindLifecycle(this).subscribeSafely(
            onNext = {
                indicator_wrapper.showContent()
                showPaperSets(it)
            },
            onError = {
                indicator_wrapper.showFailure()
                // 页面加载出错
                handle(it)
            }
        )
    }

    private fun showPaperSets(paperSets: PaperSets) {
        // Converts the API model into the component's UI data, with the activity passed as
        // context.
        val uiData = toUI(paperSets, this)
        paperHomeComponent.render(uiData)
    }

    private fun setupComponents() {
        paperHomeComponent = PaperHomeComponent(
            context = this,
            container = paper_home_view_root
        ) {
            onPaperSetsClick { topic, paperSetsId ->
                // 模块式题练习点击
                startActivity(
                    ListenPaperListActivity.newIntent(
                        this@CetPaperHomeActivity,
                        topic,
                        paperSetsId
                    )
                )
            }
            // The callback gives the URLs before the title, so the arguments are reordered to
            // match launchVideoCourse's (title, videoUrls, coverUrls, coverTitle, coverTips)
            // order.
            onVideoClick { videoUrls, coverUrls, title, coverTips, coverTitle ->
                // 实战仿真视频点击
                Analytics.trackEvent("video_click", planId)
                launchVideoCourse(title, videoUrls, coverUrls, coverTitle, coverTips)
            }
            onEstimateClick {
                // h5,估分网页
                startActivity(
                    WebIntentBuilder(this@CetPaperHomeActivity)
                        .url("https://web.example/tp-camp/exam-assistant/estimate")
                        .webViewListener(DefaultWebViewListener::class.java)
                        .build()
                )
            }
            onVideoAnalysisClick { title, paperId ->
                // 仿真视频练习模块点击
                startActivity(VideoAnalysisActivity.createIntent(this@CetPaperHomeActivity, title, paperId))
            }

        }
    }

    private fun launchVideoCourse(
        title: String,
        videoUrls: List<String>,
        coverUrls: List<String>,
        coverTitle: String,
        coverTips: String
    ) {
        // Builds the course model from the clicked video: lists become arrays, the cover title and
        // tips become the intro title and info, and the scale is fixed at 16:9 with audio-only
        // play off.
        val course = VModelGuidanceCourse().apply {
            videoId = ""
            this.title = title
            this.videoUrls = videoUrls.toTypedArray()
            this.coverUrls = coverUrls.toTypedArray()
            introTitle = coverTitle
            introInfo = coverTips
            videoScale = 16.0 / 9.0
            isAudioPlay = false
        }
        // Requires a registered CourseRouteService; openCourse returns the Intent that is then
        // started.
        startActivity(
            ServiceManager.getInstance().getService(CourseRouteService::class.java)!!
                .openCourse(this, course)
        )
    }

    /**
     * Supplies the toolbar that the base activity uses.
     */
    override fun provideToolbar(): Toolbar = findViewById(R.id.toolbar_white)

    companion object {
        private const val KEY_PLAN_ID = "key_plan_id"

        // Sets KEY_PLAN_ID, which onCreate reads with a non-null assertion, so launches should go
        // through this builder.
        fun createIntent(context: Context, planId: String): Intent =
            Intent(context, CetPaperHomeActivity::class.java).apply {
                putExtra(KEY_PLAN_ID, planId)
            }


    }
}
