/*
 * Drives the exam plan home screen as the MVP view and turns an ExamPlanHomeViewModel into widgets
 * on the hosting activity. Construction prepares one reusable bottom dialog view, binds the fixed
 * click targets and schedules a once-only guide overlay. Each render call stores the plan id and
 * card url, then rebuilds the notice card, task list and entrance row and may show the dialog.
 * Taps either open pages directly or go to the presenter, which calls back into the start and open
 * methods at the end.
 */
package com.solvilix.biz.exam.plan.home.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.Toolbar
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.base.http.HttpUrlBuilder
import android.widget.ImageView
import android.widget.ProgressBar
import com.solvilix.biz.checkin.sdk.CheckinService
import training.TrainingService
import com.solvilix.biz.common.ToolbarActivity
import com.solvilix.biz.common.UserStore
import com.solvilix.biz.common.mvp3.SBMvpView
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.activity.CourseMapActivity
import com.solvilix.biz.exam.plan.activity.ExamPlanWebPageActivity
import com.solvilix.biz.exam.plan.activity.LearningProgressActivity
import com.solvilix.biz.exam.plan.common.cview.pretty.dialog.PrettyDialog
import com.solvilix.biz.base.cview.PrettyShapeImageView
import com.solvilix.biz.exam.plan.common.guide.GuideView
import com.solvilix.biz.exam.plan.common.utils.format.DrawableUtils
import com.solvilix.biz.exam.plan.common.utils.view.applyFont
import com.solvilix.biz.exam.plan.common.utils.view.inflate
import com.solvilix.biz.exam.plan.common.utils.view.load
import com.solvilix.biz.exam.plan.common.utils.view.setVisible
import com.solvilix.biz.exam.plan.course.CourseVideoActivity
import com.solvilix.biz.exam.plan.entrance.word.ExamPlanWordActivity
import com.solvilix.biz.exam.plan.home.presenter.ExamPlanHomePresenter
import com.solvilix.biz.exam.plan.home.view.viewmodel.ExamPlanHomeViewModel
import router.Router.instance as Router
import com.solvilix.router.elevator.ElevatorLauncher
import com.solvilix.router.word.AppWordLauncher
import com.solvilix.ui.cview.HorizontalProgressView
import tinting.DensityUtil as ScreenUtils
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import java.util.Locale

class ExamPlanHomeViewImpl(activity: Activity) : SBMvpView<ExamPlanHomePresenter>(activity), ExamPlanHomeView {
    override fun getIndicatorWrapperId() = R.id.indicator_wrapper

    /**
     * 底部弹窗内容
     * 只初始化一次
     */
    private lateinit var mDialogContentView: View

    /**
     * Both values are assigned only in render, so the click handlers check isInitialized and taps
     * before the first render do nothing.
     */
    private lateinit var mUrlCard: String
    private lateinit var mPlanId: String

    /**
     * The last three strings each hold one %s that is filled with the current plan id, while
     * scheduleUrl is opened exactly as written.
     */
    companion object {
        private var scheduleUrl = "https://www.learning-site.example/academy/mobile/user/schedule"
        private var classScheduleUrl = "https://www.learning-site.example/testprepare/mobile/plans/%s/class-schedule"
        private var learningProgressUrl = "https://www.learning-site.example/testprepare/mobile/plans/%s/learning-process"
        private var habitPlanUrl = "https://www.learning-site.example/testprepare/mobile/plans/%s/habit-plan"
    }

    /**
     * initDialogCard must run before any render call, because render reads the lateinit
     * mDialogContentView and would throw if it had not been assigned.
     */
    init {
        initDialogCard()
        bindClickListeners()
    }


    /**
     * 点击事件绑定
     */
    private fun bindClickListeners() {
        // Builds the progress page url from the plan id at tap time, so it always uses the id from
        // the latest render.
        getActivity().findViewById<LinearLayout>(R.id.home_layout_progress).onClick {
            if (::mPlanId.isInitialized) {
                getActivity().startActivity(LearningProgressActivity.createIntent(getActivity(), String.format(Locale.US, learningProgressUrl, mPlanId)))
            }
        }
        getActivity().findViewById<TextView>(R.id.home_tv_bottom_course_map).onClick {
            if (::mPlanId.isInitialized) {
                getActivity().startActivity(CourseMapActivity.createIntent(getActivity(), String.format(Locale.US, classScheduleUrl, mPlanId)))
            }
        }
        getActivity().findViewById<TextView>(R.id.home_tv_bottom_live_course_list).onClick {
            getActivity().startActivity(ExamPlanWebPageActivity.createIntent(getActivity(), scheduleUrl))
        }
        getActivity().findViewById<PrettyShapeImageView>(R.id.home_iv_top_banner).onClick {
            if (::mUrlCard.isInitialized) {
                getActivity().startActivity(ExamPlanWebPageActivity.createIntent(getActivity(), mUrlCard))
            }
        }
        // When the router returns no TrainingService, the safe call skips the launch and the tap
        // has no effect.
        getActivity().findViewById<TextView>(R.id.home_tv_bottom_exam_training).onClick {
            //试题训练
            Router.getService(TrainingService::class.java)?.let { getActivity().startActivity(it.createHomeIntent(getActivity())) }
        }
        //引导蒙层
        showGuide()
    }


    /**
     * post delays the work until the root layout has run its queued pass, so the toolbar height
     * and window insets are settled when the guide is positioned.
     */
    private fun showGuide() {
        getActivity().findViewById<LinearLayout>(R.id.home_layout_root).post {
            // The key contains the user id, so each user gets a separate key and a separate
            // once-only check.
            DrawableUtils.runOnce(getActivity(), "is_first_show_home_guide_${UserStore.getUserId(getActivity())}") {
                val guide = GuideView()
                guide.show(getActivity(), R.layout.biz_exam_plan_layout_guide_home, R.id.home_guide_more) {
                    // When the guide's callback fires, it opens the toolbar overflow menu, the
                    // same menu the guide points at.
                    getActivity().findViewById<Toolbar>(R.id.toolbar_white).showOverflowMenu()
                }

                val statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity())
                // Targets the vertical middle of the toolbar, for example 72 px status bar plus
                // 168 px toolbar divided by 2 gives 156. The cast needs the host to be a
                // ToolbarActivity.
                val top = statusBarHeight + (getActivity() as ToolbarActivity).toolbarHeight / 2
                // Converts 2 dp to pixels, for example 6 px at density 3.
                val x = ScreenUtils.dp2px(getActivity(), 2f)
                guide.setPosition(x, top)
            }
        }
    }

    /**
     * 初始化底部弹窗
     */
    private fun initDialogCard() {
        getActivity().findViewById<TextView>(R.id.home_tv_study_progress).applyFont()
        getActivity().findViewById<TextView>(R.id.home_tv_today_task_label).applyFont()
        //只初始化一次
        val v = View.inflate(getActivity(), R.layout.biz_exam_plan_layout_dialog_card, null)
        v.findViewById<TextView>(R.id.dialog_card_hint).applyFont()
        v.findViewById<View>(R.id.dialog_card_close).onClick { PrettyDialog.getInstance(getActivity()).dismiss() }
        v.findViewById<TextView>(R.id.dialog_card_btn).onClick {
            PrettyDialog.getInstance(getActivity()).dismiss()
            // Branches on the PopStatus that render stored in the view tag for the dialog now on
            // screen.
            when (v.tag as ExamPlanHomeViewModel.PopStatus) {
                ExamPlanHomeViewModel.PopStatus.POP_DEBRIS -> getActivity().startActivity(ExamPlanWebPageActivity.createIntent(getActivity(), String.format(Locale.US, habitPlanUrl, mPlanId)))
                ExamPlanHomeViewModel.PopStatus.POP_CHECK_IN -> getActivity().startActivity(Router.getService(CheckinService::class.java)!!.createCheckinIntent(getActivity()))
                ExamPlanHomeViewModel.PopStatus.POP_CONTINUE -> PrettyDialog.getInstance(getActivity()).dismiss()
                ExamPlanHomeViewModel.PopStatus.POP_NONE -> {}
            }
        }
        mDialogContentView = v
    }

    /**
     * The menu is inflated only when the menu is non-null, but the overflow icon is always
     * replaced. The true result is what onCreateOptionsMenu needs to show the menu when its caller
     * forwards it.
     */
    fun setupToolbarMenu(menu: Menu?): Boolean {
        menu?.let {
            getActivity().menuInflater.inflate(R.menu.biz_exam_plan_menu_home, menu)
        }
        getActivity().findViewById<Toolbar>(R.id.toolbar_white).overflowIcon = DrawableUtils.getDrawable(getActivity(), R.drawable.biz_exam_plan_icon_home_more)

        return true
    }

    /**
     * A null model leaves the screen unchanged. Otherwise the sections are redrawn in order: top
     * area, notice, tasks, dialog, entrances.
     */
    override fun render(model: ExamPlanHomeViewModel?) {

        model?.let {
            //刷新Top
            val top = model.getPlanTopRendering(getActivity())
            // Storing these values is what enables the banner, progress and course map taps and
            // the habit plan dialog action.
            mUrlCard = top.cardUrl
            mPlanId = top.planId
            getActivity().title = top.toolBarTitle
            getActivity().findViewById<HorizontalProgressView>(R.id.home_pb_study_progress).setProgress(top.progress)
            getActivity().findViewById<HorizontalProgressView>(R.id.home_pb_study_progress).setMaxProgress(top.max)
            getActivity().findViewById<TextView>(R.id.home_tv_top_remain_days).text = top.remainLabelSpanString
            getActivity().findViewById<TextView>(R.id.home_tv_top_target_score).text = top.targetScoreLabel
            getActivity().findViewById<PrettyShapeImageView>(R.id.home_iv_top_banner).load(urls = top.bannerUrl)
            getActivity().findViewById<PrettyShapeImageView>(R.id.home_iv_top_portrait).load(url = top.portraitUrl)

            //刷新学习提醒卡片
            if (getActivity().findViewById<LinearLayout>(R.id.home_card_notice).childCount > 0) {
                getActivity().findViewById<LinearLayout>(R.id.home_card_notice).removeAllViews()
            }
            // The old card was removed just above, so repeated renders show at most one notice
            // card.
            val planNotice = model.getPlanNoticeRendering(getActivity())
            if (planNotice.isOpenNotice) {
                getActivity().findViewById<LinearLayout>(R.id.home_card_notice).apply {
                    val inflate = inflate(this, R.layout.biz_exam_plan_layout_item_notice)
                    inflate.findViewById<ImageView>(R.id.notice_avatar).load(urls = planNotice.iconUrls)
                    inflate.findViewById<TextView>(R.id.notice_title).text = planNotice.title
                    inflate.findViewById<TextView>(R.id.notice_content).text = planNotice.content
                    inflate.findViewById<TextView>(R.id.notice_date).text = planNotice.prettyDate

                    inflate.onClick {
                        // A blank url makes the card inert. Otherwise the page opens, and 500 ms
                        // later the card is removed so it is gone when the user returns.
                        planNotice.url.isBlank().let {
                            if (it.not()) {
                                getActivity().startActivity(ExamPlanWebPageActivity.createIntent(getActivity(), planNotice.url))
                                getActivity().findViewById<LinearLayout>(R.id.home_card_notice).postDelayed({
                                    getActivity().findViewById<LinearLayout>(R.id.home_card_notice).removeAllViews()
                                },500)

                            }
                        }
                    }
                    addView(inflate)
                }
            }

            //刷新任务列表
            getActivity().findViewById<LinearLayout>(R.id.home_layout_center).removeAllViews()
            // The index is needed for the divider: with 3 tasks, items 0 and 1 show their bottom
            // line and item 2 hides it.
            for (index in 0 until model.getExamTasksRendering().size) {
                val examTaskRendering = model.getExamTasksRendering()[index]
                getActivity().findViewById<LinearLayout>(R.id.home_layout_center).apply {
                    val inflate = inflate(this, R.layout.biz_exam_plan_layout_home_item)
                    //刷新TaskItem相关
                    inflate.findViewById<TextView>(R.id.home_item_tv_title).applyFont()
                    // The text label and the done icon are driven by one flag in opposite ways, so
                    // exactly one of them is visible.
                    inflate.findViewById<TextView>(R.id.home_item_tv_label).setVisible(!examTaskRendering.isTaskLabelVisible)
                    inflate.findViewById<View>(R.id.home_item_iv_done).setVisible(examTaskRendering.isTaskLabelVisible)
                    inflate.findViewById<View>(R.id.home_item_iv_finished).setVisible(examTaskRendering.isFinished)
                    inflate.findViewById<View>(R.id.home_item_view_line_bottom).setVisible(index < model.getExamTasksRendering().size - 1)
                    inflate.findViewById<TextView>(R.id.home_item_tv_title).text = examTaskRendering.title
                    inflate.findViewById<TextView>(R.id.home_item_tv_label).text = examTaskRendering.taskLabel
                    inflate.findViewById<TextView>(R.id.home_item_tv_task_label).text = examTaskRendering.task
                    // A nonzero iconId uses a bundled resource. Zero falls back to loading the
                    // remote icon urls.
                    if (examTaskRendering.taskIcon.iconId != 0) {
                        inflate.findViewById<ImageView>(R.id.home_item_iv_icon).imageResource = examTaskRendering.taskIcon.iconId
                    } else {
                        inflate.findViewById<ImageView>(R.id.home_item_iv_icon).load(urls = examTaskRendering.taskIcon.iconUrls)
                    }

                    inflate.onClick {
                        val taskType = examTaskRendering.taskType
                        when {
                            // Word tasks pass the plan id as read at tap time. Elevator tasks pass
                            // the model's level to the presenter. Course tasks open the video page
                            // directly. Any other task type does nothing.
                            taskType == ExamPlanHomeViewModel.getTaskTypeWord() -> getPresenter()?.onWordTaskClick(mPlanId, examTaskRendering.taskType)
                            taskType == ExamPlanHomeViewModel.getTaskTypeElevator() -> getPresenter()?.onLevelTaskClick(model.getLevel())
                            taskType == ExamPlanHomeViewModel.getTaskTypeCourse() -> getActivity().startActivity(CourseVideoActivity.createIntent(getActivity(), examTaskRendering.objectsId, examTaskRendering.taskId))
                        }
                    }
                    addView(inflate)
                }
            }

            //刷新底部弹窗
            model.getPopupRendering(getActivity())?.let {
                // A null popup rendering shows no dialog. Otherwise the shared content view is
                // refilled in place rather than built again.
                val dialogPopUpRendering = it
                val dialogView = mDialogContentView
                with(dialogView) {
                    dialogView.findViewById<TextView>(R.id.dialog_card_btn).text = dialogPopUpRendering.cardBtnLabel
                    dialogView.findViewById<TextView>(R.id.dialog_card_hint).text = dialogPopUpRendering.cardHint
                    // The task count line is hidden when its label is blank, and its text is still
                    // set either way.
                    dialogView.findViewById<TextView>(R.id.dialog_card_task_num).setVisible(dialogPopUpRendering.cardTaskNumLabel.isBlank().not())
                    dialogView.findViewById<TextView>(R.id.dialog_card_task_num).text = dialogPopUpRendering.cardTaskNumLabel
                    dialogView.findViewById<ImageView>(R.id.dialog_card_label).setImageDrawable(dialogPopUpRendering.cardIcon)
                    dialogView.findViewById<ProgressBar>(R.id.dialog_card_progress).setMax(dialogPopUpRendering.max)
                    dialogView.findViewById<ProgressBar>(R.id.dialog_card_progress).setProgress(dialogPopUpRendering.progress)
                    dialogView.findViewById<ProgressBar>(R.id.dialog_card_progress).setVisible(dialogPopUpRendering.progressVisible)
                    // This tag is what the dialog button reads to pick its action, so it must
                    // match the content shown.
                    dialogView.tag = dialogPopUpRendering.currentStatus
                    // The same shared view is handed to the dialog on each render, together with
                    // the animator chosen by the rendering.
                    PrettyDialog.getInstance(getActivity())
                            .setContentView(dialogView)
                            .setShowAnimator(dialogPopUpRendering.showAnimator)
                            .show()
                }
            }


            //刷新入口模块
            getActivity().findViewById<LinearLayout>(R.id.home_card_bottom_entrance).removeAllViews()
            // The entrance row is cleared above and rebuilt from this list. An empty list leaves
            // the row empty.
            val planEntranceRendering = model.getPlanEntranceRendering(getActivity())
            for (item in planEntranceRendering) {
                getActivity().findViewById<LinearLayout>(R.id.home_card_bottom_entrance).apply {
                    val inflate = inflate(this, R.layout.biz_exam_plan_layout_item_entrance)
                    inflate.findViewById<TextView>(R.id.entrance_tv_label).applyFont()
                    inflate.findViewById<TextView>(R.id.entrance_tv_label).text = item.textLabel
                    // Setting textSize on a TextView uses sp units, so a value of 14 gives 14sp.
                    inflate.findViewById<TextView>(R.id.entrance_tv_label).textSize = item.testSize.toFloat()
                    inflate.findViewById<ImageView>(R.id.entrance_iv_label).setImageDrawable(item.drawableLabel)
                    inflate.findViewById<ImageView>(R.id.entrance_iv_en_label).setImageDrawable(item.drawableEn)
                    inflate.onClick {
                        // Every entrance opens its own jumpUrl in the web page activity.
                        getActivity().startActivity(ExamPlanWebPageActivity.createIntent(getActivity(), item.jumpUrl))
                    }
                    addView(inflate)
                }
            }
        }
    }

    /**
     * Passes the url through unchanged. If the router returns no ElevatorLauncher, the safe call
     * does nothing.
     */
    override fun startElevatorHome(url: String?) {
        Router.getService(ElevatorLauncher::class.java)?.startHomeActivity(getActivity(), url)
    }

    /**
     * Opens the word activity for the given type id. It is reached through the presenter after a
     * word task tap.
     */
    override fun startExamPlanWord(typeId: Int) {
        getActivity().startActivity(ExamPlanWordActivity.createIntent(getActivity(), typeId))
    }

    /**
     * Launches the words app when it is installed. Otherwise it opens its store listing through a
     * market link, and if starting that throws, the presenter is told with the package name.
     */
    override fun openWordsApp() {
        val packageName = "com.solvilix.words"
        val intent = getActivity().packageManager.getLaunchIntentForPackage(packageName)
        if (intent != null) {
            getActivity().startActivity(intent)
        } else {
            try {
                getActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: Exception) {
                getPresenter()?.onMarketUnavailable(packageName)
            }
        }
    }

    /**
     * The url is made absolute by HttpUrlBuilder before the view intent is started. Any exception
     * from parsing or starting is caught, and the user stays on this screen.
     */
    override fun openBrowser(url: String?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(HttpUrlBuilder.getAbsoluteUrl(url))
            getActivity().startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * If the router returns no AppWordLauncher, the safe call skips the sync.
     */
    override fun syncLocalWordStates() {
        Router.getService(AppWordLauncher::class.java)?.SyncLocalWordStates(getActivity())
    }

}
