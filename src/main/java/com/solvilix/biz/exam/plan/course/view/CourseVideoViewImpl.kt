/*
 * Drives a course video screen: it wires a player manager to the layout, shows one course's
 * details, and offers a rating sheet, offline download and check-in actions. The presenter pushes
 * a course through showAcademy, and playback and download events come back through the other view
 * overrides. The player callback and the presenter share the current course and the full-screen
 * height state. A back press consumes the event while the player reports full screen; otherwise,
 * for a course not yet rated with a loaded video, it pauses and shows the rating sheet. In all
 * other cases it reports the stopped state to the presenter and lets the activity close.
 */
package com.solvilix.biz.exam.plan.course.view

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.Toolbar
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.solvilix.biz.video.sdk.Academy
import com.solvilix.biz.common.cview.DialogFactory
import com.solvilix.biz.common.image.ImageLoader
import com.solvilix.biz.common.mvp3.SBMvpView
import com.solvilix.biz.common.utils.HtmlUtils
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.common.cview.BottomSheetWidget
import com.solvilix.biz.exam.plan.common.utils.format.DrawableUtils
import com.solvilix.biz.exam.plan.common.utils.view.applyFont
import com.solvilix.biz.exam.plan.common.utils.view.ViewUtils
import com.solvilix.biz.exam.plan.course.download.CourseDownloadActivity
import com.solvilix.biz.exam.plan.course.download.helper.CourseDownloadHelper
import com.solvilix.biz.exam.plan.course.manager.VideoControllerView
import com.solvilix.biz.exam.plan.course.manager.VideoPlayerManager
import com.solvilix.biz.exam.plan.course.presenter.CoursePresenter
import com.solvilix.biz.web.SolvilixWebPageActivity
import com.solvilix.router.Router
import com.solvilix.router.checkin.CheckinLauncher
import com.solvilix.tools.media.widget.video.VideoView
import com.solvilix.tools.media.widget.curtain.CurtainView
import tabunit.DensityUtils

import org.apache.commons.lang3.StringUtils
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * Everything is built in init, so the activity's content view must already contain the referenced
 * ids when this view is constructed.
 */
class CourseVideoViewImpl(activity: Activity) : SBMvpView<CoursePresenter>(activity), CourseVideoView {

    private val glide: RequestManager = Glide.with(activity)

    private lateinit var videoPlayerManager: VideoPlayerManager

    private lateinit var bottomSheetWidget: BottomSheetWidget
    private lateinit var sheetDialogView: View

    private var downloadMenuItem: MenuItem? = null

    /**
     * Height in pixels saved on entering full screen and restored on exit; it stays 0 until the
     * first full-screen entry.
     */
    private var originalContainerHeight = 0

    /**
     * Rating picked in the sheet, from 0 to 10, or -1 meaning not yet rated; initViews sets it to
     * -1 before any user input.
     */
    private var commentScore: Int = 0

    /**
     * Starts as a default-constructed course, so the null-checked click handlers run even before
     * showAcademy; shown code only ever replaces it with a non-null course.
     */
    private var academy: Academy? = Academy()

    override fun getIndicatorWrapperId(): Int = R.id.indicator_wrapper

    /**
     * initViews must run first, because bindClickListeners reads the lateinit sheet view and
     * bottom sheet that it creates.
     */
    init {
        initViews()
        bindClickListeners()
    }

    private fun initViews() {
        videoPlayerManager = VideoPlayerManager().apply {
            setup(activity, activity.findViewById<VideoView>(R.id.course_video_view),
                    activity.findViewById<VideoControllerView>(R.id.course_video_controller_view),
                    activity.findViewById<CurtainView>(R.id.course_video_curtain_view),
                    object : VideoPlayerManager.Callback {

                        override fun showEndLayout() {
                            ViewUtils.setHidden(activity.findViewById<FrameLayout>(R.id.course_video_layout_end), false)
                        }

                        override fun enterFullScreen() {
                            // The measured height is captured before the height is switched to
                            // MATCH_PARENT, so exitFullScreen can put the container back to its
                            // earlier size.
                            originalContainerHeight = activity.findViewById<FrameLayout>(R.id.course_video_container).measuredHeight;
                            activity.findViewById<FrameLayout>(R.id.course_video_container).layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        }

                        override fun exitFullScreen() {
                            activity.findViewById<FrameLayout>(R.id.course_video_container).layoutParams.height = originalContainerHeight;
                        }

                        override fun onBackPressed() {
                            hideEndLayout()
                        }

                        override fun onPlayingChanged(isPlaying: Boolean) {
                            // The first argument is always true from this callback, while
                            // back-press and close paths pass the player's finished flag instead.
                            presenter?.onVideoStateChanged(true, isPlaying)
                        }

                        override fun showToolbar() {
                            ViewUtils.setVisible(activity.findViewById<Toolbar>(R.id.toolbar_video), true)
                        }

                        override fun setToolbarVisible(visible: Boolean) {
                            ViewUtils.setVisible(activity.findViewById<Toolbar>(R.id.toolbar_video), visible)
                        }
                    })
        }

        activity.findViewById<TextView>(R.id.course_video_tv_intro_label).applyFont()

        // Link movement plus selectable text keeps the HTML links in the intro tappable while
        // still letting the user copy the text.
        activity.findViewById<TextView>(R.id.course_video_tv_intro).apply {
            movementMethod = LinkMovementMethod.getInstance()
            isFocusable = false
            setTextIsSelectable(true)
            setLinkTextColor(DrawableUtils.getColor(activity, R.color.biz_exam_plan_color_80c24a_green))
        }

        sheetDialogView = View.inflate(activity, R.layout.biz_exam_plan_layout_sheet_inner, null)

        sheetDialogView.findViewById<TextView>(R.id.course_comment_tv_label).applyFont()
        sheetDialogView.findViewById<TextView>(R.id.course_comment_tv_score).applyFont()
        sheetDialogView.findViewById<TextView>(R.id.course_comment_tv_cancel).applyFont()
        sheetDialogView.findViewById<TextView>(R.id.course_comment_tv_confirm).applyFont()

        // The seek bar range 0..10 matches the score bands handled in updateScoreDisplay.
        sheetDialogView.findViewById<AppCompatSeekBar>(R.id.course_comment_seek_bar).max = 10
        sheetDialogView.findViewById<AppCompatSeekBar>(R.id.course_comment_seek_bar).progress = 0

        // Sets the "?" placeholder and sets commentScore to -1, so confirming is refused until the
        // user drags the bar.
        updateScoreDisplay(-1)

        bottomSheetWidget = BottomSheetWidget.Builder(activity)
                .setDraggable(false)
                .setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                .setHeight(DrawableUtils.dpToPx(activity, 295f))
                .setContentView(sheetDialogView)
                .setCallback(object : BottomSheetWidget.Callback {
                    override fun onShow(sheet: View?) {}
                    // Every dismissal clears the score back to -1; reopening the sheet therefore
                    // starts unrated even though the bar progress is reset without a user flag.
                    override fun onDismiss(sheet: View?) {
                        updateScoreDisplay(-1)
                    }
                })
                .build()
    }

    /*
     * 构造时绑定一次的点击与拖动监听
     */
    private fun bindClickListeners() {
        activity.apply {

            findViewById<ImageView>(R.id.course_video_iv_play).onClick {
                academy?.let { presenter?.setTitle(it.title) }
            }

            // 练习按钮点击
            findViewById<Button>(R.id.course_video_btn_exercise).onClick {
                // Index 0 is reached only through a visible button, and showAcademy hides the
                // exercise layout when homeworkUrls is empty.
                academy?.let { activity.startActivity(SolvilixWebPageActivity.createIntent(activity, it.homeworkUrls[0])) }
            }

            // 再看一遍按钮点击
            findViewById<TextView>(R.id.course_video_btn_play_again).onClick {
                ViewUtils.setHidden(activity.findViewById<FrameLayout>(R.id.course_video_layout_end), true)
                // Replays from the downloaded file, looked up by course title, when it exists;
                // otherwise it streams the course's video URLs.
                academy?.let { academy ->
                    if (CourseDownloadHelper.isFileDownloaded(activity, academy.title)) {
                        playLocalVideo(academy.title, true)
                    } else {
                        playVideo()
                    }
                }
            }

            // 签到按钮点击
            findViewById<TextView>(R.id.course_video_btn_checkin).onClick {
                val launch = Router.get(CheckinLauncher::class.java)
                launch?.startCheckinActivity(activity)
            }

            // Only user drags update the display, so the programmatic progress reset in
            // onBackPressed does not change commentScore.
            sheetDialogView.findViewById<AppCompatSeekBar>(R.id.course_comment_seek_bar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, score: Int, fromUser: Boolean) {
                    if (fromUser) {
                        updateScoreDisplay(score)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }

            })
            sheetDialogView.findViewById<TextView>(R.id.course_comment_tv_confirm).onClick {
                // commentScore is -1 only while nothing has been picked; any drag position,
                // including 0, is a valid score to submit.
                if (commentScore < 0) {
                    val toast = Toast.makeText(activity, "您还没有评分", Toast.LENGTH_SHORT)
                    toast.show()
                } else {
                    presenter?.submitCommentScore(commentScore)
                }
            }

            sheetDialogView.findViewById<TextView>(R.id.course_comment_tv_cancel).onClick {
                bottomSheetWidget.dismiss()
            }
        }
    }

    /**
     * Maps a score to a rank label and writes "N 分" into the score view, for example 7 gives "7 分"
     * and the 7..8 label. A value outside -1..10 leaves both texts unchanged but is still stored
     * in commentScore.
     */
    private fun updateScoreDisplay(score: Int) {
        var rank: String? = null
        when (score) {
            -1 -> {
                rank = "滑动打分"
            }
            in 1..2 -> {
                rank = "不愿意"
            }
            in 3..6 -> {
                rank = "不太愿意"
            }
            in 7..8 -> {
                rank = "比较愿意"
            }
            in 9..10 -> {
                rank = "非常愿意"
            }
            0 -> {
                rank = "完全不愿意"
            }
        }

        // 分数超出范围时保留原有文字
        if (rank != null) {
            sheetDialogView.findViewById<TextView>(R.id.course_comment_tv_score).text =
                    if (score == -1) "? 分" else "$score 分"
            sheetDialogView.findViewById<TextView>(R.id.course_comment_tv_rank).text = rank
        }

        this.commentScore = score

        // The span covers every character but the last, so for "7 分" (length 3) the "7 " is
        // enlarged to 55dp and the trailing unit stays at its normal size.
        val universalStr = sheetDialogView.findViewById<TextView>(R.id.course_comment_tv_score).text.toString()
        val spannable = SpannableString(universalStr)
        val bigSizePx = DensityUtils.dip2px(activity, 55.0)
        spannable.setSpan(AbsoluteSizeSpan(bigSizePx), 0, spannable.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sheetDialogView.findViewById<TextView>(R.id.course_comment_tv_score).text = spannable
    }

    /**
     * A null course is ignored and the previous one stays shown.
     */
    override fun showAcademy(academy: Academy?) {
        academy?.let { thisModel ->
            this.academy = thisModel
            activity.title = thisModel.title
            // The menu item may not exist yet; createOptionsMenu applies the icon later from the
            // stored course, so either call order ends with the right icon.
            downloadMenuItem?.icon = getDownloadIcon(thisModel.title)
            this.academy?.let {
                ImageLoader.with(glide)
                        .urls(it.coverUrls)
                        .into(activity.findViewById<ImageView>(R.id.course_video_iv_cover))
                        .skipMemoryCache(false)
                        .start()
            }

            // 若没有课程介绍则隐藏
            ViewUtils.setVisible(activity.findViewById<TextView>(R.id.course_video_tv_intro),
                    !thisModel.intro.isNullOrBlank())
            // The label and the intro text share one visibility rule, so they appear and hide
            // together.
            ViewUtils.setVisible(activity.findViewById<TextView>(R.id.course_video_tv_intro_label),
                    !thisModel.intro.isNullOrBlank())

            // 若没有作业则隐藏
            ViewUtils.setVisible(activity.findViewById<FrameLayout>(R.id.course_video_layout_exercise), thisModel.homeworkUrls.isNotEmpty())

            // Intro text goes through HtmlUtils.toHtml and then Html.fromHtml, and is set to an
            // empty string when blank.
            activity.findViewById<TextView>(R.id.course_video_tv_intro).text =
                    if (!thisModel.intro.isNullOrBlank()) Html.fromHtml(HtmlUtils.toHtml(thisModel.intro)) else ""
        }
    }

    /*
     * 根据当前数据，跳转到下载界面
     *
     */
    fun startVideoDownload() {
        // Does nothing unless the course has at least one video URL plus a non-blank title and id;
        // only the first URL is handed to the download screen.
        academy?.let {
            if (it.videoUrls.isNotEmpty() && it.title.isNotBlank() && it.id.isNotBlank()) {
                // The mobile data warning is skipped when the file is already downloaded or the
                // presenter allows mobile downloads; otherwise the download starts only after the
                // positive button.
                if (!CourseDownloadHelper.isFileDownloaded(activity, it.title) &&
                        !presenter.isMobileDownloadAllowed()) {
                    showConfirmDialog("您正在使用非wifi网络，下载视频将产生大量流量，可能导致运营商向您收取更多费用",
                            "取消", "继续下载",
                            positiveAction = {
                                activity.startActivity(CourseDownloadActivity.buildIntent(activity,
                                        it.videoUrls[0], it.title, it.id))
                            })
                } else {
                    activity.startActivity(CourseDownloadActivity.buildIntent(activity,
                            it.videoUrls[0], it.title, it.id))
                }
            }
        }
    }

    override fun hideEndLayout() {
        ViewUtils.setHidden(activity.findViewById<FrameLayout>(R.id.course_video_layout_end), true)
    }

    /*
     * 当需要切换是否需要封面时调用
     */
    override fun setPlayerCoverVisible(toBeVisible: Boolean) {
        // The cover and the player component container are always toggled opposite to each other,
        // so exactly one of them shows.
        ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.course_video_cover), toBeVisible)
        ViewUtils.setHidden(activity.findViewById<FrameLayout>(R.id.course_video_component_container), toBeVisible)
    }

    /*
     * 弹出 移动数据提醒
     *
     */
    override fun showMobileDataWarning() {
        // Cancelling keeps the cover up; continuing removes it and starts streaming the course
        // URLs.
        showConfirmDialog("您正在使用非wifi网络，播放视频将产生大量流量，可能导致运营商向您收取更多费用",
                "取消", "继续播放",
                negativeAction = { setPlayerCoverVisible(true) },
                positiveAction = {
                    setPlayerCoverVisible(false)
                    playVideo()
                })
    }

    /*
     * 通用的对话框
     *
     */
    private fun showConfirmDialog(message: String, negativeText: String, positiveText: String,
                                  negativeAction: () -> Unit = {}, positiveAction: () -> Unit) {
        // The dialog cannot be cancelled, so it closes only through one of its two buttons;
        // negativeAction defaults to doing nothing.
        DialogFactory
                .create(activity)
                .setMessage(message)
                .setNegativeButton(negativeText,
                        DialogInterface.OnClickListener { _, _ -> negativeAction() })
                .setPositiveButton(positiveText,
                        DialogInterface.OnClickListener { _, _ -> positiveAction() })
                .setCancelable(false)
                .create().show()
    }

    override fun onDownloadStatusChanged(unbelievable: Boolean, title: String) {
        academy?.let {
            // StringUtils.equals tolerates null on either side, and events for other titles leave
            // the icon untouched.
            if (StringUtils.equals(title, it.title)) {
                downloadMenuItem?.icon = getDownloadIcon(title)
            }
        }
    }

    fun createOptionsMenu(menu: Menu?): Boolean {
        activity.menuInflater.inflate(R.menu.biz_exam_plan_menu_course, menu)
        menu?.let {
            // The item is kept so later download status changes can swap its icon without
            // searching the menu again.
            downloadMenuItem = it.findItem(R.id.course_menu_download)
            academy?.let {
                downloadMenuItem?.icon = getDownloadIcon(it.title)
            }
        }
        // Returning true keeps the inflated menu shown.
        return true
    }

    private fun getDownloadIcon(title: String?): Drawable {
        // A null title, or a title without a downloaded file, gives the not-downloaded icon.
        return if (title != null && CourseDownloadHelper.isFileDownloaded(activity, title)) {
            DrawableUtils.getDrawable(activity, R.drawable.biz_exam_plan_icon_have_download)
        } else {
            DrawableUtils.getDrawable(activity, R.drawable.biz_exam_plan_icon_not_download)
        }
    }

    override fun onBackPressed(): Boolean {
        return when {

            // 如果处于全屏播放
            videoPlayerManager.isFullScreen() -> {
                true
            }
            // The course counts as unrated only for the stored course; the sheet is shown only
            // when the player has a video loaded.
            academy != null && !academy!!.commented -> {
                // 如果课程未评、就需要弹出评分界面
                if (videoPlayerManager.hasVideo()) {
                    if (videoPlayerManager.isPlayingNow()) {
                        videoPlayerManager.pause()
                    }
                    // Resets the bar to 0 each time the sheet opens; commentScore itself is
                    // already -1 from the last dismissal or from initViews.
                    sheetDialogView.findViewById<AppCompatSeekBar>(R.id.course_comment_seek_bar)?.progress = 0
                    sheetDialogView.findViewById<AppCompatSeekBar>(R.id.course_comment_seek_bar)?.max = 10

                    bottomSheetWidget.show()
                    // Returning true consumes the back press so the activity stays open while the
                    // sheet is up.
                    true
                } else {
                    // Playback state is reported only when the video has not finished, and false
                    // is returned so the activity handles the back press.
                    if (!videoPlayerManager.isFinished()) {
                        presenter?.onVideoStateChanged(videoPlayerManager.isFinished(), false)
                    }
                    false
                }
            }
            else -> {
                if (!videoPlayerManager.isFinished()) {
                    presenter?.onVideoStateChanged(videoPlayerManager.isFinished(), false)
                }
                false
            }
        }
    }

    override fun playVideo() {
        // Streams the stored course's URL list; a course with no URLs is still passed on to the
        // player manager as is.
        academy?.let { videoPlayerManager.play(it.videoUrls) }
    }

    override fun playLocalVideo(fileName: String, autoPlay: Boolean) {
        videoPlayerManager.play(fileName = fileName, autoPlay = autoPlay)
    }

    override fun resumeVideo() {
        videoPlayerManager.start()
    }

    override fun pauseVideo() {
        videoPlayerManager.pause()
    }

    override fun close() {
        // Unfinished playback is reported before finishing the activity, matching the back-press
        // path.
        if (!videoPlayerManager.isFinished()) {
            presenter?.onVideoStateChanged(videoPlayerManager.isFinished(), false)
        }
        activity.finish()
    }
}
