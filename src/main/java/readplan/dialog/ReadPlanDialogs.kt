/*
 * Builds and shows two full-width bottom dialogs that summarise a finished reading plan: one with
 * a badge that flips on the first button tap, one with plan and book covers. Both read the visible
 * window frame to size the dialog and a spinning background, fill text from UserReadPlan, call
 * showingEvent right after show and call shareEvent from the button. In the badge dialog, local
 * variables captured by the lambdas (finished, badgeDrawable) tie the image loads, the click
 * handler and ShareAnimatorListener together, and the listener switches the UI to its shared state
 * when the flip ends.
 */
package readplan.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import kotlin.jvm.functions.Function0
import app.font.FontLoader
import app.widget.util.ColorUtils
import app.ext.CountFormatter
import app.image.listener.ImageLoadListenerAdapter
import com.airbnb.lottie.LottieAnimationView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.news.R
import com.solvilix.news.misc.cview.EasyDialog
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.readplan.model.UserReadPlan
import tinting.TintUtils

fun showCompleteDialog(activity: Activity, userReadPlan: UserReadPlan?, shareEvent: Function0<Unit>, showingEvent: Function0<Unit>) {
    // Stays false until the first button tap; that tap plays the flip, and every later tap shares.
    var finished = false
    // Filled by the first badge image load; if that load has not delivered when the flip passes
    // 630 degrees, the badge is set to a null drawable.
    var badgeDrawable: Drawable? = null
    val digitTypeface = FontLoader.loadFont(activity, R.font.oswald_semi_bold)
    val imageLoader = ImageLoader(activity)
    val rect = Rect()
    val decorView = activity.window.decorView
    // A zero height here makes the dialog fall back to MATCH_PARENT and skips the spinning
    // background further down.
    decorView.getWindowVisibleDisplayFrame(rect)
    val rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_home_badge_plan_complete, null)
    val dialog: EasyDialog = EasyDialog.EasyDialogBuilder(activity)
            .setContentView(rootView)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setHeight(if (rect.height() > 0) rect.height() else ViewGroup.LayoutParams.MATCH_PARENT)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setDimAmount(0.65f)
            .setGravity(Gravity.BOTTOM)
            .setMargin(0)
            .build()
    // The firework stays hidden until ShareAnimatorListener shows it at the end of the flip.
    val ivFireworkView = dialog.getViewById(R.id.iv_firework_view) as LottieAnimationView
    ivFireworkView.visibility = View.GONE
    val ivBadge = dialog.getViewById(R.id.iv_badge) as ImageView
    val tvBtnLabel = dialog.getViewById(R.id.tv_btn_label) as TextView
    val ivBtnLabel = dialog.getViewById(R.id.iv_btn_label) as ImageView
    val tvBadgePending = dialog.getViewById(R.id.tv_badge_pending) as TextView
    val ivBadgeObtained = dialog.getViewById(R.id.iv_badge_obtained) as ImageView
    // With a null plan, the views keep their layout defaults and the dialog is built but never
    // shown, because the check at the end requires a plan.
    if (userReadPlan != null) {
        val tvSummary = dialog.getViewById(R.id.tv_summary) as TextView
        tvSummary.text = userReadPlan.title

        // 计划说明
        val tvPlanInfo = dialog.getViewById(R.id.tv_plan_info) as TextView
        // For goal "A", level "B" and exam level "C" this gives "A | B（C）", using full-width
        // brackets.
        tvPlanInfo.text = userReadPlan.goal + " | " + userReadPlan.sbayLevelName + "（" + userReadPlan.examLevelName + "）"

        // 学习数据
        val tvBookAmount = dialog.getViewById(R.id.tv_book_amount) as TextView
        tvBookAmount.typeface = digitTypeface
        tvBookAmount.text = userReadPlan.objects.size.toString()

        val tvUsedTime = dialog.getViewById(R.id.tv_used_time) as TextView
        val tvUsedTimeSuffix = dialog.getViewById(R.id.tv_used_time_suffix) as TextView
        // Index 0 goes into the view that uses the digit font, and index 1 goes into the plain
        // suffix view.
        val usedTimeArray = CountFormatter.splitDuration(userReadPlan.totalUsedTime)
        tvUsedTime.typeface = digitTypeface
        tvUsedTime.text = usedTimeArray[0]
        tvUsedTimeSuffix.text = usedTimeArray[1]

        val tvWordAmount = dialog.getViewById(R.id.tv_word_amount) as TextView
        // The word count is turned into a string before splitting, and "词" is appended after the
        // index 1 part.
        val countArray = CountFormatter.splitCount(userReadPlan.totalWordAmount.toString())
        tvWordAmount.typeface = digitTypeface
        tvWordAmount.text = countArray[0]
        val tvWordAmountSuffix = dialog.getViewById(R.id.tv_word_amount_suffix) as TextView
        tvWordAmountSuffix.text = countArray[1] + "词"

        val badgeInfo = userReadPlan.badgeInfo

        // 這裡先緩存，便於後續動畫播放完成後切換
        imageLoader.loadUrl(badgeInfo?.badgeImageUrl)
                .intoDrawable(object : ImageLoadListenerAdapter<Drawable>() {
                    // Keeps the drawable so the flip can swap it into ivBadge later.
                    override fun onLoaded(imageLoader: ImageLoader?, loadedBadgeDrawable: Drawable?) {
                        badgeDrawable = loadedBadgeDrawable
                    }
                })
        // A second request for the same URL, marked cacheOnly, puts its result straight into
        // ivBadge.
        imageLoader.loadUrl(badgeInfo?.badgeImageUrl)
                .cacheOnly()
                .intoDrawable(object : ImageLoadListenerAdapter<Drawable>() {
                    override fun onLoaded(imageLoader: ImageLoader?, drawable: Drawable?) {
                        ivBadge.setImageDrawable(drawable)
                    }
                })

        val strBackgroundColor = userReadPlan.backgroundColor
        // The card takes the plan's colour, parsed from its string form.
        val backgroundColor = ColorUtils.safeParseColor(strBackgroundColor)
        val dialogRootView = dialog.getViewById(R.id.dialog_window) as CardView
        dialogRootView.setCardBackgroundColor(backgroundColor)
    }
    // finished is set before the animation starts, so taps that come during the 500 ms flip
    // already take the share branch.
    dialog.setOnClickListener(R.id.layout_btn) { v: View? ->
        if (finished) {
            shareEvent.invoke()
        } else {
            finished = true
            // 720 degrees over 500 ms is two full turns; ShareAnimatorListener switches the labels
            // and icons when the turns end.
            ivBadge.animate().rotationY(720f).setDuration(500)
                    .setListener(ShareAnimatorListener(ivFireworkView, tvBtnLabel, ivBtnLabel, tvBadgePending, ivBadgeObtained))
                    .setUpdateListener { animation ->
                        val nowAngle = animation.animatedFraction * 720f
                        // Fraction times 720 is the current angle, so 630 is reached at fraction
                        // 0.875, about 437 ms in. At 630 degrees (270 mod 360) the badge is
                        // edge-on, which hides the swap, and it is set again on each later frame.
                        if (nowAngle >= 630) {
                            ivBadge.setImageDrawable(badgeDrawable)
                        }
                    }
                    .start()
        }
        // Tracking runs after either branch, so every tap is recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    // Tapping the background closes the dialog without calling either callback.
    dialog.setOnClickListener(R.id.iv_bg) { v: View? ->
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    val ivBg = dialog.getViewById(R.id.iv_bg)
    // The rotation runs only when the window height is known: one turn every 10 s around the
    // view's centre, looping forever at constant speed with the linear interpolator.
    if (rect.height() > 0) {
        val animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 10000
        animation.fillAfter = true
        animation.repeatMode = Animation.RESTART
        animation.interpolator = LinearInterpolator()
        animation.repeatCount = Animation.INFINITE
        // The background width is set to the visible window height, so its width matches the
        // dialog height.
        ivBg.layoutParams.width = rect.height()
        // post starts the rotation from the view's message queue, after the current setup code has
        // run.
        ivBg.post { ivBg.startAnimation(animation) }
    }
    // The dialog is shown only when a plan exists, it is not already on screen, and the activity
    // is not finishing; showingEvent fires only when show is called.
    if (!(userReadPlan == null || dialog.isShowing() || activity.isFinishing)) {
        dialog.show()
        showingEvent.invoke()
    }
}

/**
 * Uses the same window sizing, dialog settings, background spin and show condition as
 * showCompleteDialog; the button here always shares, and there is no badge flip.
 */
fun showPlanCompleteDialog(activity: Activity, userReadPlan: UserReadPlan?, shareEvent: Function0<Unit>, showingEvent: Function0<Unit>) {
    val digitTypeface = FontLoader.loadFont(activity, R.font.oswald_semi_bold)
    val imageLoader = ImageLoader(activity)
    val rect = Rect()
    val decorView = activity.window.decorView
    decorView.getWindowVisibleDisplayFrame(rect)
    val rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_home_plan_complete, null)
    val dialog: EasyDialog = EasyDialog.EasyDialogBuilder(activity)
            .setContentView(rootView)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setHeight(if (rect.height() > 0) rect.height() else ViewGroup.LayoutParams.MATCH_PARENT)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setDimAmount(0.65f)
            .setGravity(Gravity.BOTTOM)
            .setMargin(0)
            .build()
    val ivPlanCover = dialog.getViewById(R.id.iv_plan_cover) as ImageView
    if (userReadPlan != null) {
        val tvSummary = dialog.getViewById(R.id.tv_summary) as TextView
        tvSummary.text = userReadPlan.title

        // 计划说明
        val tvPlanTitle = dialog.getViewById(R.id.tv_plan_title) as TextView
        // The plan title appears both in the summary and in the plan title view.
        tvPlanTitle.text = userReadPlan.title

        val tvBayLevel = dialog.getViewById(R.id.tv_bay_level) as TextView
        // Level and goal each get a leading "·" as a bullet.
        tvBayLevel.text = "·" + userReadPlan.sbayLevelName

        val tvPlanTarget = dialog.getViewById(R.id.tv_plan_target) as TextView
        tvPlanTarget.text = "·" + userReadPlan.goal

        // 学习数据
        val tvBookAmount = dialog.getViewById(R.id.tv_book_amount) as TextView
        tvBookAmount.typeface = digitTypeface
        tvBookAmount.text = userReadPlan.objects.size.toString()

        val tvUsedTime = dialog.getViewById(R.id.tv_used_time) as TextView
        val tvUsedTimeSuffix = dialog.getViewById(R.id.tv_used_time_suffix) as TextView
        val usedTimeArray = CountFormatter.splitDuration(userReadPlan.totalUsedTime)
        tvUsedTime.typeface = digitTypeface
        tvUsedTime.text = usedTimeArray[0]
        tvUsedTimeSuffix.text = usedTimeArray[1]

        val tvWordAmount = dialog.getViewById(R.id.tv_word_amount) as TextView
        val countArray = CountFormatter.splitCount(userReadPlan.totalWordAmount.toString())
        tvWordAmount.typeface = digitTypeface
        tvWordAmount.text = countArray[0]
        val tvWordAmountSuffix = dialog.getViewById(R.id.tv_word_amount_suffix) as TextView
        tvWordAmountSuffix.text = countArray[1] + "词"
        val strBackgroundColor = userReadPlan.backgroundColor
        val backgroundColor = ColorUtils.safeParseColor(strBackgroundColor)
        val dialogRootView = dialog.getViewById(R.id.dialog_window) as CardView
        dialogRootView.setCardBackgroundColor(backgroundColor)
        val ivPlanInfoBg = dialog.getViewById(R.id.iv_plan_info_bg) as ImageView
        val planInfoBgDrawable = ivPlanInfoBg.drawable
        // Tints the layout's own background drawable with the plan colour, so the info panel
        // matches the card.
        ivPlanInfoBg.setImageDrawable(TintUtils.tintDrawableWithColor(planInfoBgDrawable, backgroundColor))

        // 书籍封面
        val bookAmount = userReadPlan.objects.size
        // There are three fixed cover slots. For example, a plan with two books shows slots 0 and
        // 1 and hides slot 2. INVISIBLE keeps the hidden slot's space, so the layout does not
        // shift.
        for (index in 0..2) {
            val ivBookCover = when (index) {
                0 -> dialog.getViewById(R.id.iv_book_cover_1) as ImageView
                1 -> dialog.getViewById(R.id.iv_book_cover_2) as ImageView
                else -> dialog.getViewById(R.id.iv_book_cover_3) as ImageView
            }
            if (bookAmount <= index) {
                ivBookCover.visibility = View.INVISIBLE
            } else {
                ivBookCover.visibility = View.VISIBLE
                // The placeholder shape is shown while each book cover loads.
                imageLoader.loadUrl(userReadPlan.objects[index].coverUrl)
                        .placeholder(R.drawable.bg_shape_book_cover)
                        .into(ivBookCover)
            }
        }
        // The plan cover is loaded as a drawable and set in the callback, not loaded directly into
        // the view.
        imageLoader.loadUrl(userReadPlan.coverUrl)
                .intoDrawable(object : ImageLoadListenerAdapter<Drawable>() {
                    override fun onLoaded(imageLoader: ImageLoader?, drawable: Drawable?) {
                        ivPlanCover.setImageDrawable(drawable)
                    }
                })
    }
    // Unlike the badge dialog, there is no first-tap state here, so every tap calls shareEvent.
    dialog.setOnClickListener(R.id.layout_btn) { v: View? ->
        shareEvent.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    dialog.setOnClickListener(R.id.iv_bg) { v: View? ->
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    val ivBg = dialog.getViewById(R.id.iv_bg)
    if (rect.height() > 0) {
        val animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 10000
        animation.fillAfter = true
        animation.repeatMode = Animation.RESTART
        animation.interpolator = LinearInterpolator()
        animation.repeatCount = Animation.INFINITE
        ivBg.layoutParams.width = rect.height()
        ivBg.post { ivBg.startAnimation(animation) }
    }
    // Same guard as the badge dialog: no plan, already showing, or a finishing activity all skip
    // show and showingEvent.
    if (!(userReadPlan == null || dialog.isShowing() || activity.isFinishing)) {
        dialog.show()
        showingEvent.invoke()
    }
}

/**
 * Ends the badge flip. It shows and plays the firework, changes the button text to "分享我的成就", shows
 * the button icon, and replaces the pending text with the obtained badge icon. It holds only
 * views, so it keeps no state of its own.
 */
internal class ShareAnimatorListener(private val ivFireworkView: LottieAnimationView, private val tvBtnLabel: TextView, private val ivBtnLabel: ImageView, private val tvBadgePending: TextView, private val ivBadgeObtained: ImageView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        ivFireworkView.visibility = View.VISIBLE
        ivFireworkView.playAnimation()
        tvBtnLabel.text = "分享我的成就"
        ivBtnLabel.visibility = View.VISIBLE
        tvBadgePending.visibility = View.GONE
        ivBadgeObtained.visibility = View.VISIBLE
    }
}
