/*
 * Lists video analysis courses for one level and plays the course the user taps. onCreate reads
 * the title and level extras written by createIntent, builds the list, wires retry and fetches the
 * courses, showing the indicator until the response is mapped and rendered or the failure state
 * appears. A tap on a video passes its id to fetchVideoDetailData, which holds a progress dialog
 * during the detail request. The detail is copied into a course model, and the course route
 * service turns it into the player intent.
 */
package com.solvilix.biz.exam.plan.paper.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.solvilix.biz.base.ktx.bindToLifecycle
import com.solvilix.biz.base.ktx.subscribeWith
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.course.sdk.model.VModelGuidanceCourse
import com.solvilix.biz.exam.plan.common.api.model.VideoCourseListWrapper
import com.solvilix.biz.exam.plan.paper.video.components.videoanalysis.ComponentVideoAnalysisList
import courseroute.CourseRouteService
import errors.ErrorHandler
import examapi.ExamApiService
import examplan.R
import service.ServiceManager
import videomapper.VideoCourseMapper

class VideoAnalysisActivity : BizActivity() {

    /**
     * Defaults to 1, the same fallback onCreate uses when the level extra is missing.
     */
    private var level: Int = 1

    /**
     * Assigned in setupComponents; renderVideoCourses needs it, so components are built before the
     * first fetch.
     */
    private lateinit var mCmpVideoAnalysisList: ComponentVideoAnalysisList

    private fun fetchVideoCoursesData() {
        val indicator: IndicatorWrapper = findViewById(R.id.indicator_wrapper)
        indicator.showIndicator()
        ExamApiService.instance(this).fetchVideoCourses(level)
            .bindToLifecycle(this)
            .subscribeWith(
                { wrapper ->
                    indicator.hideIndicator()
                    renderVideoCourses(wrapper)
                },
                { e ->
                    indicator.showFailure()
                    ErrorHandler.handle(e)
                }
            )
    }

    /**
     * The progress dialog is dismissed on both the success and the error branch, so it never stays
     * up after the request ends.
     */
    private fun fetchVideoDetailData(videoId: String) {
        showProgressDialog()
        ExamApiService.instance(this).fetchVideoDetail(videoId)
            .bindToLifecycle(this)
            .subscribeWith(
                { data ->
                    dismissProgressDialog()
                    // The intro title is passed as an empty string, and the video's description
                    // becomes the intro text.
                    startCoursePlayer(data.title, data.videoUrls, data.coverImageUrls, "", data.description)
                },
                { e ->
                    dismissProgressDialog()
                    ErrorHandler.handle(e)
                }
            )
    }

    private fun startCoursePlayer(title: String, videoUrls: List<String>, coverUrls: List<String>, introTitle: String, introInfo: String) {
        val courseModel = VModelGuidanceCourse()
        courseModel.videoId = ""
        courseModel.title = title
        // The detail response holds lists, while the course model takes arrays, hence the
        // conversions.
        courseModel.videoUrls = videoUrls.toTypedArray()
        courseModel.coverUrls = coverUrls.toTypedArray()
        courseModel.introTitle = introTitle
        courseModel.introInfo = introInfo
        courseModel.videoScale = 16 / 9.toDouble()
        courseModel.isAudioPlay = false
        courseModel.isSecure = true
        // The !! throws if no course route service is registered, ending the tap with a crash
        // rather than a silent no-op.
        val intent = ServiceManager.getInstance().getService(CourseRouteService::class.java)!!.openCourse(this, courseModel)
        startActivity(intent)
    }

    private fun setupFailureHandler() {
        val indicator: IndicatorWrapper = findViewById(R.id.indicator_wrapper)
        indicator.setOnHandleFailureListener {
            fetchVideoCoursesData()
        }
    }

    private fun renderVideoCourses(wrapper: VideoCourseListWrapper) {
        val models = VideoCourseMapper.map(wrapper)
        mCmpVideoAnalysisList.render(models)
    }

    private fun setupComponents() {
        val root: LinearLayout = findViewById(R.id.video_analysis_view_root)
        // The trailing block configures the new list; its click listener receives the tapped
        // video's id.
        mCmpVideoAnalysisList = ComponentVideoAnalysisList(this, root) {
            setOnVideoClickListener {
                fetchVideoDetailData(it)
            }
        }
    }

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_exam_plan_activity_video_analysis)
        intent?.let {
            setTitle(it.getStringExtra(KEY_VIDEO_ANALYSIS_TITLE))
            // A missing level extra falls back to 1.
            level = it.getIntExtra(KEY_VIDEO_ANALYSIS_LEVEL, 1)
            setupComponents()
            setupFailureHandler()
            // Setup runs first, since the success callback renders into mCmpVideoAnalysisList.
            fetchVideoCoursesData()
        }
    }

    companion object {

        private const val KEY_VIDEO_ANALYSIS_TITLE: String = "key_video_analysis_title"

        private const val KEY_VIDEO_ANALYSIS_LEVEL: String = "key_video_analysis_level"

        /**
         * Writes the title and level under the keys onCreate reads, so this is the expected way to
         * start the screen.
         */
        fun createIntent(context: Context, title: String, level: Int): Intent {
            val intent = Intent(context, VideoAnalysisActivity::class.java)
            intent.putExtra(KEY_VIDEO_ANALYSIS_TITLE, title)
            intent.putExtra(KEY_VIDEO_ANALYSIS_LEVEL, level)
            return intent
        }
    }
}
