/*
 * Shows full-screen, dimmed, one-time guide overlays for the reading screens: a multi-step reading
 * guide, a sticker guide, and a tag or review guide. Each public entry point first checks a
 * NewsReadPrefs flag. It then builds an EasyDialog sized to the visible window frame, picks which
 * guide images start visible, and sets the flag once the dialog is shown. A one-element IntArray
 * holds the current step and is shared with the tap handler on layout_guide, which advances it and
 * either swaps the visible images or dismisses. The reading guide sets the peruse tab flag, which
 * the sticker guide reads to decide whether to repeat that step.
 */
package com.solvilix.biz.reading.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import app.resources2.DimenIds
import app.reading.res.ReadingDrawable
import app.reading.res.ReadingResourceIds2
import app.reading.res.ViewIds

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.reading.cview.EasyDialog

object GuideDialogs {


    /**
     * 阅读引导
     * @param activity AppCompatActivity
     * @param isWordFilter Boolean
     * @param anchorView View?
     * @param isPeruseTab Boolean
     */
    fun showReadingGuide(activity: AppCompatActivity, isWordFilter: Boolean, anchorView: View?, isPeruseTab: Boolean): Boolean {
        // 引导步骤
        // pos #1: word filter guide
        // pos #2: peruse tab guide
        // pos #3: search guide
        // pos #4: note + confirm guide
        if(NewsReadPrefs.isUnlocked(activity, "biz_reading_guide_")) {
            // The reading guide is shown at most once; once its flag is set, the call does nothing
            // and returns false.
            return false
        }

        // This is an array rather than a var so the click lambda can read and advance the same
        // step after this method returns; it starts at step 1, the word filter image.
        val pos = intArrayOf(1)

        val displayFrame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(displayFrame)
        // The height follows the visible display frame so the overlay covers only the window's
        // visible area; an empty frame, as before layout, falls back to -1.
        val guideDialog = EasyDialog.Builder(activity)
            .setLayout(ReadingResourceIds2.biz_reading_dialog_reading_guide)
            .setWidth(-1)
            .setHeight(if(displayFrame.height() > 0) displayFrame.height() else -1)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setDimAmount(0.6f)
            .setGravity(Gravity.BOTTOM)
            .setBackgroundColor(Color.TRANSPARENT)
            .build()

        val wordFilterGuide = guideDialog.findView<View>(ViewIds.iv_guide_word_filter) as ImageView
        val peruseTabGuide = guideDialog.findView<View>(ViewIds.iv_guide_peruse_tab) as ImageView
        val searchGuide = guideDialog.findView<View>(ViewIds.iv_guide_search) as ImageView
        val noteGuide = guideDialog.findView<View>(ViewIds.iv_guide_note) as ImageView
        val confirmGuide = guideDialog.findView<View>(ViewIds.iv_guide_confirm) as ImageView

        // The peruse tab image joins the group only on the peruse tab, so showOnly calls on the
        // other path never touch it.
        val views = if(isPeruseTab) {
            ViewVisibilityGroup(wordFilterGuide, peruseTabGuide, searchGuide, noteGuide, confirmGuide)
        } else {
            ViewVisibilityGroup(wordFilterGuide, searchGuide, noteGuide, confirmGuide)
        }

        // Picks the first step: the word filter when asked for, else the peruse tab step when
        // there is an anchor, else straight to search. Example: isWordFilter false and anchorView
        // null give step 3, then taps go to 4 (note and confirm) and 5 (dismiss).
        if(isWordFilter) {
            views.showOnly(wordFilterGuide)
        } else if(anchorView != null && isPeruseTab) {
            pos[0] = 2
            views.showOnly(peruseTabGuide)
            // Starting on the tab step sets the peruse tab flag here, the same as reaching step 2
            // by tapping.
            NewsReadPrefs.setUnlocked(activity, "biz_peruse_tab_guide_")
        } else {
            pos[0] = 3
            views.showOnly(searchGuide)
        }

        // 精读入口的引导，需要根据入口位置做适配
        if(anchorView != null) {
            // The tab image is moved below the anchor only when its params carry margins; other
            // params leave it where the layout put it.
            val guideLayoutParams = peruseTabGuide.layoutParams
            val guideParams = if(guideLayoutParams is ViewGroup.MarginLayoutParams) {
                guideLayoutParams
            } else {
                null
            }
            guideParams?.let {
                // 添加 ActionBar 高度和顶部间距
                val actionBarHeight = getActionBarHeight(activity)
                // The top margin is the anchor height plus the theme action bar height, e.g. 48 +
                // 56 = 104 px.
                guideParams.topMargin = anchorView.height + actionBarHeight
                // 添加左右间距
                val tabMargin = activity.resources.getDimension(DimenIds.margin10).toInt()
                guideParams.marginStart = tabMargin
                guideParams.leftMargin = tabMargin
            }
        }

        // Any tap on layout_guide advances one step; see onPeruseGuideNext.
        guideDialog.setOnClickListener(ViewIds.layout_guide
        ) { v ->
            onPeruseGuideNext(pos, anchorView, isPeruseTab, views, peruseTabGuide, activity, searchGuide, noteGuide, confirmGuide, guideDialog, v)
        }
        // A finishing activity gets true without a shown dialog and without the reading flag, so a
        // later call can try again; otherwise the flag is stored only after show.
        if(activity.isFinishing) {
            return true
        }
        guideDialog.show()
        NewsReadPrefs.setUnlocked(activity, "biz_reading_guide_")
        return true
    }

    /**
     * Advances the shared step on each tap. Step 2 exists only with an anchor on the peruse tab;
     * otherwise step 1 goes straight to 3. Steps 2 to 4 swap the visible images, and any later
     * step dismisses: from step 4, a tap makes 5 and closes the dialog. The tap is reported to the
     * analytics helper after the step is handled.
     */
    @SensorsDataInstrumented
    private fun onPeruseGuideNext(
        pos: IntArray,
        anchorView: View?,
        isPeruseTab: Boolean,
        guideGroup: ViewVisibilityGroup,
        guide2: ImageView,
        activity: AppCompatActivity,
        guide3: ImageView,
        guide4: ImageView,
        guide5: ImageView,
        guideDialog: EasyDialog,
        v: View?
    ) {
        pos[0]++
        // 没有精读 Tab 引导时跳过第 2 步
        if(pos[0] == 2 && (anchorView == null || !isPeruseTab)) {
            pos[0]++
        }
        when(pos[0]) {
            2 -> {
                // 精读 Tab 入口引导
                guideGroup.showOnly(guide2)
                NewsReadPrefs.setUnlocked(activity, "biz_peruse_tab_guide_")
            }
            3 -> {
                // 查词引导
                guideGroup.showOnly(guide3)
            }
            4 -> {
                // 笔记引导
                guideGroup.showOnly(guide4, guide5)
            }
            else -> {
                // 关闭引导
                guideDialog.dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Reads the theme's actionBarSize in pixels, or 0 when the theme does not define it; the
     * TypedArray is recycled before returning because it is a pooled resource.
     */
    private fun getActionBarHeight(context: Context): Int {
        val tv = context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        val height = tv.getDimension(0,0f).toInt()
        tv.recycle()
        return height
    }

    /**
     * 贴纸引导
     * @param activity AppCompatActivity
     * @param anchorView View?
     * @param isPeruseTab Boolean
     */
    fun showStickerGuide(activity: AppCompatActivity, anchorView: View?, isPeruseTab: Boolean): Boolean {
        // 引导步骤
        // pos #1: peruse tab guide
        // pos #2: sticker + confirm guide
        if(NewsReadPrefs.isUnlocked(activity, "biz_mark_sticker_guide_")) {
            // The sticker guide is also shown only once, keyed by its own flag.
            return false
        }

        // Step 1 is the peruse tab image and step 2 is the sticker and confirm images; anything
        // beyond that dismisses.
        val pos = intArrayOf(1)

        val displayFrame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(displayFrame)
        val guideDialog = EasyDialog.Builder(activity)
            .setLayout(ReadingResourceIds2.biz_reading_dialog_sticker_guide)
            .setWidth(-1)
            .setHeight(if(displayFrame.height() > 0) displayFrame.height() else -1)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setDimAmount(0.6f)
            .setGravity(Gravity.BOTTOM)
            .setBackgroundColor(Color.TRANSPARENT)
            .build()

        val guide2 = guideDialog.findView<View>(ViewIds.iv_guide_peruse_tab) as ImageView
        val stickerGuide = guideDialog.findView<View>(ViewIds.iv_guide_sticker) as ImageView
        val guide5 = guideDialog.findView<View>(ViewIds.iv_guide_confirm) as ImageView

        val views = ViewVisibilityGroup(guide2, stickerGuide, guide5)
        // Starts with everything hidden; one branch below then picks the visible images.
        views.hideAll()

        // The tab step is repeated here only when there is an anchor on the peruse tab and the
        // reading guide has not already set the peruse tab flag.
        if(anchorView != null && !NewsReadPrefs.isUnlocked(activity, "biz_peruse_tab_guide_") && isPeruseTab) {
            // 精读 Tab 入口引导
            val guideLayoutParams = guide2.layoutParams
            val guideParams = if(guideLayoutParams is ViewGroup.MarginLayoutParams) {
                guideLayoutParams
            } else {
                null
            }
            guideParams?.let {
                // 添加 ActionBar 高度和顶部间距
                val actionBarHeight = getActionBarHeight(activity)
                guideParams.topMargin = anchorView.height + actionBarHeight
                // 添加左右间距
                val tabMargin = activity.resources.getDimension(DimenIds.margin10).toInt()
                guideParams.marginStart = tabMargin
                guideParams.leftMargin = tabMargin
            }
            views.showOnly(guide2)
        } else {
            // Without the tab step, the dialog opens at step 2, so the first tap makes 3 and
            // closes it.
            pos[0]++
            views.showOnly(stickerGuide, guide5)
        }

        guideDialog.setOnClickListener(ViewIds.layout_guide
        ) { v ->
            onStickerGuideNext(pos, views, stickerGuide, guide5, guideDialog, v)
        }
        // As in the reading guide, a finishing activity returns true without showing the dialog or
        // setting the sticker flag.
        if(activity.isFinishing) {
            return true
        }
        guideDialog.show()
        NewsReadPrefs.setUnlocked(activity, "biz_mark_sticker_guide_")
        return true
    }

    /**
     * Moves from step 1 to 2 by showing the sticker and confirm images; from step 2, the next tap
     * passes the last step and dismisses.
     */
    @SensorsDataInstrumented
    private fun onStickerGuideNext(
        pos: IntArray,
        guide: ViewVisibilityGroup,
        guideSticker: ImageView,
        guide2: ImageView,
        guideDialog: EasyDialog,
        v: View?
    ) {
        pos[0]++
        when(pos[0]) {
            2 -> {
                // 贴纸使用引导
                guide.showOnly(guideSticker, guide2)
            }
            else -> {
                // 关闭引导
                guideDialog.dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * WS 打标/复习引导
     * @param activity Activity
     * @param isRoot Boolean
     * @param isTag Boolean
     * @param anchorView View
     * @return 展示了打标引导时为 true
     */
    fun showWsGuide(activity: Activity, isRoot: Boolean, isTag: Boolean, anchorView: View): Boolean {
        // The tag and review guides use separate flags, and isTag picks which one gates this call.
        val isTagGuideUnlocked = isTag && NewsReadPrefs.isUnlocked(activity, "biz_ws_tag_guide_")
        val isReviewGuideUnlocked = !isTag && NewsReadPrefs.isUnlocked(activity, "biz_ws_review_guide_")
        if(activity.isFinishing || isTagGuideUnlocked || isReviewGuideUnlocked) {
            return false
        }

        val displayFrame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(displayFrame)
        // The dialog cannot be cancelled by back or an outside tap, so it closes only through the
        // layout_guide tap handlers.
        val guideDialog = EasyDialog.Builder(activity)
            .setLayout(ReadingResourceIds2.biz_reading_dialog_ws_guide)
            .setWidth(-1)
            .setHeight(if(displayFrame.height() > 0) displayFrame.height() else -1)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setDimAmount(0.6f)
            .setGravity(Gravity.BOTTOM)
            .setBackgroundColor(Color.TRANSPARENT)
            .build()

        val tag = guideDialog.findView<View>(ViewIds.iv_guide_tag) as ImageView
        val review = guideDialog.findView<View>(ViewIds.iv_guide_review) as ImageView
        val views = ViewVisibilityGroup(tag, review)
        // The tag image is chosen by isRoot before anything is shown.
        tag.setImageResource(if(isRoot) {
            ReadingDrawable.biz_reading_guide_root
        } else {
            ReadingDrawable.biz_reading_guide_exam
        })
        views.hideAll()
        var skipDismissListener = true
        if(isTag) {
            views.showOnly(tag)
            // The tag flag is stored before show, so it is set even though the dialog has not yet
            // appeared.
            NewsReadPrefs.setUnlocked(activity, "biz_ws_tag_guide_")
            guideDialog.setOnClickListener(ViewIds.layout_guide
            ) { v -> onGuideDismissClick(guideDialog, v) }
        } else {
            /*
             * 复习引导需要跟随入口位置，在列表每次绘制前重新计算位置。
             */
            val recyclerGroup = findRecyclerViewParent(anchorView)
            // The review guide follows the anchor's enclosing RecyclerView. With no such ancestor,
            // the observer is null, no listener is added, and the image keeps its layout position.
            val viewTreeObserver = recyclerGroup?.viewTreeObserver
            // Runs before every draw of the list, so scrolling realigns the review image with the
            // anchor.
            val listener = ViewTreeObserver.OnPreDrawListener { showReviewGuide(guideDialog, anchorView, activity, review) }
            viewTreeObserver?.addOnPreDrawListener(listener)
            views.showOnly(review)
            NewsReadPrefs.setUnlocked(activity, "biz_ws_review_guide_")
            // A tap dismisses the dialog and removes the listener; the dismiss listener below
            // removes it again for any other close path, so it stops once the dialog is gone.
            guideDialog.setOnClickListener(ViewIds.layout_guide
            ) { v -> onReviewGuideDismiss(guideDialog, viewTreeObserver, listener, v) }
            guideDialog.setListener(object: EasyDialog.ShowDismissListener {
                override fun onShow() {
                }

                override fun onDismiss() {
                    viewTreeObserver?.removeOnPreDrawListener(listener)
                }
            })
            skipDismissListener = false
        }
        guideDialog.show()
        // Returns true for the tag guide and false for the review guide, even though both show a
        // dialog.
        return skipDismissListener
    }

    /**
     * Closes the tag guide on any tap, then reports the click.
     */
    @SensorsDataInstrumented
    private fun onGuideDismissClick(guideDialog: EasyDialog, v: View?) {
        guideDialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    @SensorsDataInstrumented
    private fun onReviewGuideDismiss(
        guideDialog: EasyDialog,
        o: ViewTreeObserver?,
        l: ViewTreeObserver.OnPreDrawListener,
        v: View?
    ) {
        guideDialog.dismiss()
        o?.removeOnPreDrawListener(l)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    /**
     * Walks up the ViewParent chain and returns the first RecyclerView ancestor; returns null when
     * there is none, including for a detached view whose parent is null.
     */
    private fun findRecyclerViewParent(view: View): View? {
        var parent = view.parent
        while(parent != null) {
            if(parent is RecyclerView) {
                return parent as View
            }
            parent = parent.parent
        }
        return null
    }


    /**
     * Places the review image horizontally in dialog content coordinates: anchor screen x minus
     * width88 pixels minus content screen x. Example: anchor at 600, width88 = 240 px and content
     * at 0 give x = 360. Returning true lets the pending draw go ahead.
     */
    private fun showReviewGuide(guideDialog: EasyDialog, anchorView: View, activity: Activity, guide: ImageView): Boolean {
        val guideLayoutLocation = getLocationOnScreen(guideDialog.contentView)
        val anchorLocation = getLocationOnScreen(anchorView)
        guide.x = (anchorLocation[0] - activity.resources.getDimensionPixelOffset(DimenIds.width88) - guideLayoutLocation[0]).toFloat()
        return true
    }

    /**
     * Returns a new two-element array holding the view's screen x and y.
     */
    private fun getLocationOnScreen(view: View): IntArray {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location
    }
}
