/*
 * Renders the end-of-chapter block of a reading page as a Segment and picks one of three layouts
 * on each bind. onBindView binds the view, wires each clickable child to a handler that forwards
 * to the listener and reports the click to the analytics helper, then chooses by practiceMode
 * first and the chapter's finished flag second. The practice layout shows option buttons and
 * re-anchors them with ConstraintSet, while the two prompt layouts show the finish label instead.
 */
package app.reading.item

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.reading.res.ReadingLayoutIds
import app.reading.res.ReadingStringIds
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.reading.databinding.BizReadingItemFinishV2Binding
import com.solvilix.biz.reading.texas.AnnotationCallback
import com.solvilix.biz.reading.texas.BaseMarkRenderer
import com.solvilix.biz.reading.texas.ChapterRenderConfig
import com.solvilix.biz.reading.utils.RelativeTimeFormatter
import com.solvilix.lib.texas.text.Segment
import tinting.DensityUtil

class FinishItem(
        private val listener: BaseMarkRenderer.Callbacks,
        private val bookArticle: ChapterRenderConfig)  :
        Segment(ReadingLayoutIds.biz_reading_item_finish_v2) {

    /**
     * Read only in onBindView and false by default, so a prompt layout shows until
     * setPracticeMode(true) is called and the view is bound again.
     */
    private var practiceMode = false

    /**
     * Kept while the same root view is bound, so click listeners are set once per view rather than
     * on every bind.
     */
    private lateinit var binding: BizReadingItemFinishV2Binding

    /**
     * Forwards to the base Callbacks interface, so it acts for any listener type, then records the
     * click.
     */
    @SensorsDataInstrumented
    private fun onWordIssueClick(view: View) {
        listener.onReportWordIssue()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onFinishClick(view: View) {
        listener.onDetach()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * From here on, handlers act only when the listener also implements AnnotationCallback; with a
     * plain Callbacks listener the tap is tracked and nothing else happens.
     */
    @SensorsDataInstrumented
    private fun onReviewWordClick(view: View) {
        if (listener is AnnotationCallback) {
            listener.onCollapse() // 查看生词
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onReadBoardClick(view: View) {
        if (listener is AnnotationCallback) {
            listener.onResume()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onNextChapterClick(view: View) {
        if (listener is AnnotationCallback) {
            listener.onRefresh() // 下一章
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onSummaryClick(view: View) {
        if (listener is AnnotationCallback) {
            listener.onDismiss() // 章节总结
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onOpenMembershipClick(view: View) {
        if (listener is AnnotationCallback) {
            listener.onPause() // 开通会员
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Practice layout: hides the finish label and the last-finished time, and shows the options
     * row and the read-board button.
     */
    private fun showPracticeResult() {
        binding.tvFinish.visibility = View.GONE
        binding.tvLastFinishedAt.visibility = View.GONE
        binding.llOptionContainer.visibility = View.VISIBLE
        binding.tvReadBoard.visibility = View.VISIBLE

        // The membership entry shows only when all five checks pass, for example pageIndex 1,
        // entry enabled, not hidden, not dirty and pressable, and the options row then sits 45dp
        // below it. If any check fails, for example pageIndex 2, the entry is gone and the row is
        // anchored under ivWordIssue instead.
        if(bookArticle.pageIndex==1&&bookArticle.isMembershipEntryEnabled&&!bookArticle.isMembershipEntryHidden&&!bookArticle.isDirty&&bookArticle.isPressable){
            binding.ivOpenMembership.visibility = View.VISIBLE
            constrainOptionsBelow(binding.root, binding.ivOpenMembership, binding.llOptionContainer)
        } else{
            binding.ivOpenMembership.visibility = View.GONE
            constrainOptionsBelow(binding.root, binding.ivWordIssue, binding.llOptionContainer)
        }

        // Needs both a non-empty rangeMap and the feature flag; a null map hides the button too.
        if(bookArticle.rangeMap.isNullOrEmpty()||!bookArticle.isReviewWordEnabled){
            binding.tvReviewWord.visibility = View.GONE
        }else binding.tvReviewWord.visibility = View.VISIBLE

        if (bookArticle.chapterRecord.isLastChapter) {
            binding.tvNextChapter.visibility = View.GONE
            binding.tvSummary.visibility = View.VISIBLE
        } else {
            binding.tvNextChapter.visibility = View.VISIBLE
            binding.tvSummary.visibility = View.GONE
        }

        // Runs after the options row has its own anchor and places the read-board button 20dp
        // below that row.
        constrainBelow(binding.root, binding.tvReadBoard, binding.llOptionContainer)
    }

    private fun showFinishPrompt() {
        binding.tvFinish.setText(ReadingStringIds.biz_reading_finish_reading)
        binding.tvFinish.visibility = View.VISIBLE
        binding.tvLastFinishedAt.visibility = View.GONE
        binding.llOptionContainer.visibility = View.GONE
        binding.tvReadBoard.visibility = View.GONE
        binding.ivOpenMembership.visibility = View.GONE
    }

    /**
     * Shown for an already finished chapter: the read-again text, the formatted last completion
     * time, and the read-board button 20dp below that time line.
     */
    private fun showRereadPrompt() {
        binding.tvFinish.setText(ReadingStringIds.biz_reading_finish_reading_again)
        binding.tvFinish.visibility = View.VISIBLE
        binding.tvLastFinishedAt.visibility = View.VISIBLE
        binding.llOptionContainer.visibility = View.GONE
        binding.tvReadBoard.visibility = View.VISIBLE
        binding.ivOpenMembership.visibility = View.GONE
        val time = RelativeTimeFormatter.formatDate(bookArticle.chapterRecord.lastFinishedAt)
        binding.tvLastFinishedAt.text = "上次完成时间：$time"
        constrainBelow(binding.root, binding.tvReadBoard, binding.tvLastFinishedAt)
    }

    /**
     * Edits a copy of the layout's current constraints: removes bottom's top anchor, attaches it
     * to top's bottom edge with a 45dp margin converted to pixels, and then applies the copy.
     */
    private fun constrainOptionsBelow(layout: ConstraintLayout,
                              top: View,
                              bottom: View
    ){
        val constraintSet = ConstraintSet()
        constraintSet.clone(layout)
        constraintSet.clear(bottom.id, ConstraintSet.TOP)
        constraintSet.connect(bottom.id, ConstraintSet.TOP, top.id, ConstraintSet.BOTTOM)
        val margin = DensityUtil.dpToPx(layout.context, 45F)
        constraintSet.setMargin(bottom.id, ConstraintSet.TOP, margin)
        constraintSet.setMargin(bottom.id, ConstraintSet.TOP, margin)
        constraintSet.applyTo(layout)
    }

    /**
     * The first view argument is the one that moves, so constrainBelow(root, tvReadBoard, x)
     * places tvReadBoard 20dp under x.
     */
    private fun constrainBelow(
            layout: ConstraintLayout,
            top: View,
            bottom: View
    ) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(layout)
        constraintSet.clear(top.id, ConstraintSet.TOP)
        constraintSet.connect(top.id, ConstraintSet.TOP, bottom.id, ConstraintSet.BOTTOM)
        constraintSet.setMargin(top.id, ConstraintSet.TOP, DensityUtil.dpToPx(layout.context, 20F))
        constraintSet.applyTo(layout)
    }

    /**
     * Only stores the flag, and the layout changes at the next onBindView.
     */
    fun setPracticeMode(practiceMode: Boolean) {
        this.practiceMode = practiceMode
    }

    override fun onBindView(rootView: View?) {
        // A null root or a root that is not a ViewGroup is ignored, and nothing is bound.
        if (rootView !is ViewGroup) {
            return
        }

        if (!this::binding.isInitialized || binding.root !== rootView) {
            binding = BizReadingItemFinishV2Binding.bind(rootView)

            binding.ivWordIssue.setOnClickListener {
                onWordIssueClick(it)
            }

            binding.tvFinish.setOnClickListener {
                onFinishClick(it)
            }

            binding.tvReviewWord.setOnClickListener {
                onReviewWordClick(it)
            }

            binding.tvReadBoard.setOnClickListener {
                onReadBoardClick(it)
            }

            binding.tvNextChapter.setOnClickListener {
                onNextChapterClick(it)
            }

            binding.tvSummary.setOnClickListener {
                onSummaryClick(it)
            }

            binding.ivOpenMembership.setOnClickListener {
                onOpenMembershipClick(it)
            }
        }

        // Practice mode takes priority, so with practiceMode true the practice layout shows even
        // when the chapter is not finished.
        val isFinished = bookArticle.chapterRecord.isFinished
        if (this.practiceMode) {
            showPracticeResult()
        } else {
            if (isFinished) {
                showRereadPrompt()
            } else {
                showFinishPrompt()
            }
        }
    }
}
