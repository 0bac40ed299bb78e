/*
 * Builds a training summary page and fills it in. The constructor inflates the page layout and
 * wires the finish button once. Each renderPage call rebuilds one row per SummaryContent and shows
 * either a score badge or a finished banner. It then sets up a footer that differs between teacher
 * mode and the learner view. Callbacks come from a ListenerBuilder installed by
 * configureListeners, and every handler reads the listener field only when it fires, so listeners
 * configured after rendering still take effect.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.holders

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.biz.base.cview.PrettyShapeImageView
import com.solvilix.biz.base.ktx.applyButtonStyle
import com.solvilix.biz.base.ktx.applyCnTextStyle
import com.solvilix.biz.base.ktx.applyEnTextStyle
import com.solvilix.biz.base.ktx.dp2px
import com.solvilix.biz.base.ktx.getCompatColor
import com.solvilix.biz.base.ktx.getCompatDrawable
import com.solvilix.biz.base.ktx.gone
import com.solvilix.biz.base.ktx.inflate
import com.solvilix.biz.base.ktx.loadImage
import com.solvilix.biz.base.ktx.onClick
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.ktx.visible
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryContent
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryNode
import com.solvilix.biz.ws.WordSelectionView
import helper.ApkInfoHelper
import helper.SentenceHtmlHelper
import res.R
import res.R.color
import res.R.drawable
import res.R.id
import res.R.layout
import org.jetbrains.anko.topPadding

class SummaryPageHolder2(parent: ViewGroup) {

    /**
     * Stays null until configureListeners runs, and every callback site checks it, so taps before
     * configuration do nothing.
     */
    private var listener: ListenerBuilder? = null
    private var summaryNode: SummaryNode? = null
    /**
     * Defaults to false until renderPage sets it; the finish callback and the row dividers both
     * read it.
     */
    private var teacherMode: Boolean = false

    val viewRoot = parent.inflate(R.layout.biz_pg_daily_paper_layout_page_summary2)

    init {
        initView()
    }

    /**
     * The click handler reads teacherMode when the tap happens, so it passes whatever the most
     * recent renderPage call stored.
     */
    private fun initView() {
        viewRoot.findViewById<Button>(id.summary_training_btn_finish)
            .applyButtonStyle()
        viewRoot.findViewById<Button>(id.summary_training_btn_finish)
            .onClick {
                if (listener != null) {
                    listener?.onFinishClick?.invoke(teacherMode)
                }
            }
    }

    /**
     * Binds one row: index and size decide whether its divider shows, and showResult decides which
     * label icon it gets.
     */
    private fun bindSummaryItem(
        itemView: View,
        data: SummaryContent,
        index: Int,
        size: Int,
        showResult: Boolean
    ) {
        // The first row loses its top padding and shows a divider only when more rows follow, so a
        // one-row list has no divider at all.
        if (index == 0) {
            // padding of the first item's root, set through Anko
            itemView.findViewById<LinearLayout>(id.summary_layout_view_root).topPadding =
                itemView.context.dp2px(0f)
            itemView.findViewById<View>(id.summary_view_divider).setVisible(size > 1)
        } else {
            // Later rows always show a divider except the last one in teacher mode; for three rows
            // in teacher mode, index 1 shows it and index 2 hides it.
            itemView.findViewById<View>(id.summary_view_divider).setVisible(!(index == size - 1 && teacherMode))
        }
        // The normal view uses each sentence's own label drawable, while the result view puts the
        // same correct icon on every row.
        if (!showResult) {
            itemView.findViewById<ImageView>(id.summary_iv_cn_label)
                .setImageDrawable(data.labelDrawable)
        } else {
            itemView.findViewById<ImageView>(id.summary_iv_cn_label)
                .setImageDrawable(viewRoot.context.getCompatDrawable(drawable.biz_pg_daily_paper_icon_correct))
        }
        itemView.findViewById<ImageView>(id.summary_iv_cn_label).visible()
        itemView.findViewById<TextView>(id.summary_tv_cn)
            .apply {
                // The leading spaces are part of the text itself, so the indent comes from the
                // string rather than from layout padding.
                text = "      ${data.sentenceCn}"
            }
        // The English sentence is rendered from HTML that SentenceHtmlHelper builds from the
        // sentence and its checked ids.
        itemView.findViewById<WordSelectionView>(id.summary_tv_en)
            .setContent(
                Html.fromHtml(
                    SentenceHtmlHelper.buildHtml(data.sentenceEn, data.checkedIds)
                )
            )
    }

    /**
     * Shows the "right/total" count and picks a low, medium or all-right badge with a matching
     * shadow. With 5 sentences the threshold is 5 / 2 = 2: 2 right gives low, 3 or 4 gives medium,
     * and 5 gives all-right. An empty list shows 0/0 and falls into the low branch, since 0 <= 0.
     */
    private fun updateProgressIcons(summaryNode: SummaryNode) {
        val rightCount = summaryNode.summaryList.filter {
            it.isRight
        }.size
        val totalCount = summaryNode.summaryList.size
        viewRoot.findViewById<TextView>(id.summary_tv_result_progress)
            .apply { text = "$rightCount/$totalCount" }
        val threshold = totalCount / 2
        if (rightCount <= threshold) {
            viewRoot.findViewById<PrettyShapeImageView>(id.summary_iv_normal_finished)
                .apply {
                    setImageDrawable(
                        viewRoot.context.getCompatDrawable(
                            R.drawable.biz_pg_daily_paper_icon_bg_low_right
                        )
                    )
                }
            viewRoot.findViewById<ImageView>(id.summary_iv_normal_finished_shadow)
                .apply {
                    setImageDrawable(
                        viewRoot.context.getCompatDrawable(
                            R.drawable.biz_pg_daily_paper_icon_bg_low_right_shadow
                        )
                    )
                }
        } else if (rightCount > threshold && rightCount < totalCount) {
            viewRoot.findViewById<PrettyShapeImageView>(id.summary_iv_normal_finished)
                .apply {
                    setImageDrawable(
                        viewRoot.context.getCompatDrawable(
                            R.drawable.biz_pg_daily_paper_icon_bg_medium_right
                        )
                    )
                }
            viewRoot.findViewById<ImageView>(id.summary_iv_normal_finished_shadow)
                .apply {
                    setImageDrawable(
                        viewRoot.context.getCompatDrawable(
                            R.drawable.biz_pg_daily_paper_icon_bg_medium_right_shadow
                        )
                    )
                }
        } else if (rightCount == totalCount) {
            viewRoot.findViewById<PrettyShapeImageView>(id.summary_iv_normal_finished)
                .apply {
                    setImageDrawable(
                        viewRoot.context.getCompatDrawable(
                            R.drawable.biz_pg_daily_paper_icon_bg_all_right
                        )
                    )
                }
            viewRoot.findViewById<ImageView>(id.summary_iv_normal_finished_shadow)
                .apply {
                    setImageDrawable(
                        viewRoot.context.getCompatDrawable(
                            R.drawable.biz_pg_daily_paper_icon_bg_all_right_shadow
                        )
                    )
                }
        }
    }

    /**
     * Stores teacherMode and the node first, then sets the header, rebuilds the rows and finally
     * configures the footer; it can be called again to redraw the same holder.
     */
    fun renderPage(summaryPage: SummaryNode, teacherMode: Boolean, showResult: Boolean) {
        this.teacherMode = teacherMode
        this.summaryNode = summaryPage
        // The result view swaps the hint, badge, shadow and progress text for the finished banner;
        // only the normal view computes the score.
        if (showResult) {
            viewRoot.findViewById<ImageView>(id.summary_iv_top_hint)
                .gone()
            viewRoot.findViewById<ImageView>(id.summary_iv_loop_finished)
                .visible()
            viewRoot.findViewById<PrettyShapeImageView>(id.summary_iv_normal_finished)
                .gone()
            viewRoot.findViewById<TextView>(id.summary_tv_result_progress)
                .gone()
            viewRoot.findViewById<ImageView>(id.summary_iv_normal_finished_shadow)
                .gone()
        } else {
            viewRoot.findViewById<ImageView>(id.summary_iv_top_hint)
                .visible()
            viewRoot.findViewById<ImageView>(id.summary_iv_loop_finished)
                .gone()
            viewRoot.findViewById<PrettyShapeImageView>(id.summary_iv_normal_finished)
                .visible()
            viewRoot.findViewById<TextView>(id.summary_tv_result_progress)
                .visible()
            viewRoot.findViewById<ImageView>(id.summary_iv_normal_finished_shadow)
                .visible()
            updateProgressIcons(summaryPage)
        }

        // Counted while the rows are built, then shown in the learner tip below.
        var wrongCount = 0
        // Clearing first keeps a second render from stacking new rows under the old ones.
        viewRoot.findViewById<LinearLayout>(id.summary_layout_list)
            .removeAllViews()
        // Each row is inflated against the list container, styled and bound before it is added, so
        // it appears already filled.
        summaryPage.summaryList.forEachIndexed { index, content ->
            val itemView =
                viewRoot.findViewById<LinearLayout>(id.summary_layout_list)
                    .inflate(layout.biz_pg_daily_paper_layout_item_summary)
            itemView.findViewById<TextView>(id.summary_tv_cn)
                .applyCnTextStyle()
            itemView.findViewById<WordSelectionView>(id.summary_tv_en)
                .applyEnTextStyle()
            itemView.findViewById<WordSelectionView>(id.summary_tv_en)
                .setWordSelectable(true)
            // The anonymous listener looks up the holder's listener when a word is tapped, not
            // when the row is built.
            itemView.findViewById<WordSelectionView>(id.summary_tv_en)
                .setOnWordSelectedListener(object : WordSelectionView.OnWordSelectedListener {

                    override fun onWordSelected(view: WordSelectionView, word: String) {
                        if (listener != null) {
                            listener!!.onWordSelected?.invoke(view, word)
                        }
                    }
                })
            // The full list size lets bindSummaryItem recognise the first and last rows.
            bindSummaryItem(itemView, content, index, summaryPage.summaryList.size, showResult)
            viewRoot.findViewById<LinearLayout>(id.summary_layout_list)
                .addView(itemView)
            if (!content.isRight) {
                wrongCount++
            }
        }

        // Teacher mode hides the tip and the skip link, and picks the button label from the two
        // ApkInfoHelper checks.
        if (teacherMode) { // teacher mode
            viewRoot.findViewById<LinearLayout>(id.layout_teacher_tip)
                .gone()
            val isPackageInstalled = ApkInfoHelper.isPackageInstalled(viewRoot.context)
            // Either check being true selects the first label; only when both are false does the
            // button get the second one.
            if (isPackageInstalled || ApkInfoHelper.isInceptorInstalled(viewRoot.context)) {
                viewRoot.findViewById<Button>(id.summary_training_btn_finish)
                    .text = "去素材积累"
            } else {
                viewRoot.findViewById<Button>(id.summary_training_btn_finish)
                    .text = "查看本段范文"
            }
            viewRoot.findViewById<TextView>(R.id.summary_skip_review)
                .gone()
        } else {
            viewRoot.findViewById<LinearLayout>(id.layout_teacher_tip)
                .visible()
            // The tip picture comes from the first sentence only; an empty list or a null picture
            // leaves the image as it was.
            summaryPage.summaryList.firstOrNull()?.apply {
                val teacherPic = teacherPic
                if (teacherPic != null) {
                    viewRoot.findViewById<PrettyShapeImageView>(id.teacher_tip_pic)
                        .loadImage(url = teacherPic)
                }
            }
            // The tip embeds wrongCount, the number of rows whose isRight was false.
            viewRoot.findViewById<TextView>(id.teacher_tip_text)
                .apply { text = "你有${wrongCount}句还没有完全掌握，建议加强训练～" }

            viewRoot.findViewById<Button>(id.summary_training_btn_finish)
                .apply { text = "去加强训练" }
            viewRoot.findViewById<TextView>(R.id.summary_skip_review)
                .visible()
            // Both spans cover the whole appended text: underlineStart is 0 because the builder
            // starts empty, and clickStart equals it. SPAN_INCLUSIVE_EXCLUSIVE would let text
            // inserted at the start take the styling.
            viewRoot.findViewById<TextView>(R.id.summary_skip_review)
                .text = SpannedString(SpannableStringBuilder().apply {
                val underlineStart = length
                val underlineSpan = arrayOf<Any>(UnderlineSpan())
                val clickSpan = arrayOf<Any>(
                    ForegroundColorSpan(
                        viewRoot.context.getCompatColor(color.color_base_text5)
                    )
                )

                val clickStart = underlineStart
                append("跳过，查看总结")
                val clickEnd = this.length
                setSpan(clickSpan[0], clickStart, clickEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                setSpan(underlineSpan[0], underlineStart, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            })
            // Does nothing if no onSkipReviewClick callback has been configured.
            viewRoot.findViewById<TextView>(R.id.summary_skip_review)
                .setOnClickListener {
                    listener?.onSkipReviewClick?.invoke()
                }
        }
    }

    /**
     * Each call builds a fresh ListenerBuilder, so a second call drops any callback the new block
     * does not set again.
     */
    fun configureListeners(listenerBuilder: ListenerBuilder.() -> Unit) {
        listener = ListenerBuilder().apply(listenerBuilder)
    }

    /**
     * The properties have private setters, so callbacks can only be assigned through the three
     * functions inside a configureListeners block.
     */
    inner class ListenerBuilder {
        var onFinishClick: ((teacherMode: Boolean) -> Unit)? = null
            private set
        var onSkipReviewClick: (() -> Unit)? = null
            private set
        var onWordSelected: ((view: View, word: String) -> Unit)? = null
            private set

        fun onFinishClick(action: (teacherMode: Boolean) -> Unit) {
            onFinishClick = action
        }

        fun onSkipReviewClick(action: () -> Unit) {
            onSkipReviewClick = action
        }

        fun onWordSelected(action: (view: View, word: String) -> Unit) {
            onWordSelected = action
        }
    }
}
