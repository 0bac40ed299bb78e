/*
 * Builds and fills the summary page shown at the end of a training round. The root layout is
 * inflated once; each renderPage call then sets the header, rebuilds one row per SummaryContent
 * and picks the footer hint and button label. The header shows either a finished image or a
 * right/total count with a tiered image. Callbacks come from a ListenerBuilder set through
 * configureListeners and are read when an event fires, so events before configuration are ignored
 * and the finish callback gets the resultMode of the latest render.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.holders

import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import com.solvilix.biz.base.cview.PrettyShapeImageView
import com.solvilix.biz.base.ktx.ViewSizer
import com.solvilix.biz.base.ktx.applyButtonStyle
import com.solvilix.biz.base.ktx.applyTextStyle
import com.solvilix.biz.base.ktx.applyWordSelectionStyle
import com.solvilix.biz.base.ktx.color
import com.solvilix.biz.base.ktx.dp
import com.solvilix.biz.base.ktx.getCompatDrawable
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryContent
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryNode
import com.solvilix.biz.ws.WordSelectionView
import com.solvilix.biz.pg.daily.paper.R
import helper.SentenceHtmlHelper
import org.jetbrains.anko.topPadding
import prefs.TrainingPrefs

/**
 * Wraps one inflated summary view; the caller adds mViewRoot to its own hierarchy and calls
 * renderPage again whenever the data changes.
 */
class SummaryPageHolder(parent: ViewGroup) {

    private var summaryPage: SummaryNode? = null

    /**
     * Declared above the init block, so it is inflated before initView looks up the finish button.
     */
    val mViewRoot: View = ViewSizer.inflate(parent, R.layout.biz_pg_daily_paper_layout_page_summary)

    /**
     * Stays false until the first renderPage call.
     */
    private var resultMode: Boolean = false

    /**
     * Read only behind an isInitialized check, so a missing configureListeners call cannot crash a
     * click or word selection.
     */
    private lateinit var mListener: ListenerBuilder

    init {
        initView()
    }

    private fun initView() {
        mViewRoot.findViewById<Button>(R.id.summary_training_btn_finish).let {
            it.applyButtonStyle()
        }
        // The handler reads resultMode when the click happens, not when it is attached, so it
        // always passes the value from the latest render.
        ViewSizer.setOnClick(mViewRoot.findViewById<Button>(R.id.summary_training_btn_finish)) {
            if (::mListener.isInitialized) {
                mListener.finishAction?.invoke(resultMode)
            }
        }
    }

    /**
     * Index 0 loses its top padding. Each row shows its divider except the last one. With 3 rows,
     * rows 0 and 1 show a divider and row 2 does not. A single row shows none, because index 0
     * only shows it when groupCount is greater than 1.
     */
    private fun bindItem(itemView: View, item: SummaryContent, index: Int, groupCount: Int, isFinished: Boolean) {
        //隐藏分割线
        if (index == 0) {
            itemView.findViewById<LinearLayout>(R.id.summary_layout_view_root).topPadding = itemView.context.dp(0F)
            ViewSizer.setVisible(itemView.findViewById(R.id.summary_view_divider), groupCount > 1)
        } else {
            ViewSizer.setVisible(itemView.findViewById(R.id.summary_view_divider), index != groupCount - 1)
        }

        // In a finished round every row shows the shared correct icon instead of the item's own
        // label drawable.
        if (!isFinished) {
            itemView.findViewById<ImageView>(R.id.summary_iv_cn_label).setImageDrawable(item.labelDrawable)
        } else {
            itemView.findViewById<ImageView>(R.id.summary_iv_cn_label).setImageDrawable(mViewRoot.context.getCompatDrawable(R.drawable.biz_pg_daily_paper_icon_correct))
        }

        ViewSizer.show(itemView.findViewById<ImageView>(R.id.summary_iv_cn_label))

        itemView.findViewById<TextView>(R.id.summary_tv_cn).text = "      ${item.sentenceCn}"

        // The English sentence is turned into HTML together with checkedIds, then parsed into
        // styled text for the selectable view.
        itemView.findViewById<WordSelectionView>(R.id.summary_tv_en).setContent(Html.fromHtml(SentenceHtmlHelper.buildHtml(item.sentenceEn, item.checkedIds)))
    }

    /**
     * Only isRight == true counts, so null is treated as wrong. The half mark uses integer
     * division. For 5 items the half mark is 2: 0 to 2 right gives the low image, 3 or 4 gives
     * medium, and 5 gives all-right. An empty list gives 0/0 and falls into the low tier.
     */
    private fun updateProgressImages(item: SummaryNode) {
        val nRight = item.summaryList.filter { it.isRight == true }.size
        val nTotal = item.summaryList.size
        mViewRoot.findViewById<TextView>(R.id.summary_tv_result_progress).text = "$nRight/$nTotal"
        val half = nTotal / 2
        if (nRight <= half) {
            mViewRoot.findViewById<PrettyShapeImageView>(R.id.summary_iv_normal_finished).setImageDrawable(mViewRoot.context.getCompatDrawable(R.drawable.biz_pg_daily_paper_icon_bg_low_right))
            mViewRoot.findViewById<ImageView>(R.id.summary_iv_normal_finished_shadow).setImageDrawable(mViewRoot.context.getCompatDrawable(R.drawable.biz_pg_daily_paper_icon_bg_low_right_shadow))
        } else if (nRight > half && nRight < nTotal) {
            mViewRoot.findViewById<PrettyShapeImageView>(R.id.summary_iv_normal_finished).setImageDrawable(mViewRoot.context.getCompatDrawable(R.drawable.biz_pg_daily_paper_icon_bg_medium_right))
            mViewRoot.findViewById<ImageView>(R.id.summary_iv_normal_finished_shadow).setImageDrawable(mViewRoot.context.getCompatDrawable(R.drawable.biz_pg_daily_paper_icon_bg_medium_right_shadow))
        } else if (nRight == nTotal) {
            mViewRoot.findViewById<PrettyShapeImageView>(R.id.summary_iv_normal_finished).setImageDrawable(mViewRoot.context.getCompatDrawable(R.drawable.biz_pg_daily_paper_icon_bg_all_right))
            mViewRoot.findViewById<ImageView>(R.id.summary_iv_normal_finished_shadow).setImageDrawable(mViewRoot.context.getCompatDrawable(R.drawable.biz_pg_daily_paper_icon_bg_all_right_shadow))
        }
    }

    /**
     * Runs in a fixed order: it stores the state, sets the header, rebuilds the list, then sets
     * the footer. The footer branch relies on the resultMode just stored.
     */
    fun renderPage(summaryPage: SummaryNode, resultMode: Boolean, isFinished: Boolean) {
        this.resultMode = resultMode
        this.summaryPage = summaryPage
        if (isFinished) {
            ViewSizer.hide(mViewRoot.findViewById<ImageView>(R.id.summary_iv_top_hint))
            ViewSizer.show(mViewRoot.findViewById<ImageView>(R.id.summary_iv_loop_finished))

            ViewSizer.hide(mViewRoot.findViewById<PrettyShapeImageView>(R.id.summary_iv_normal_finished))
            ViewSizer.hide(mViewRoot.findViewById<TextView>(R.id.summary_tv_result_progress))
            ViewSizer.hide(mViewRoot.findViewById<ImageView>(R.id.summary_iv_normal_finished_shadow))
        } else {
            ViewSizer.show(mViewRoot.findViewById<ImageView>(R.id.summary_iv_top_hint))
            ViewSizer.hide(mViewRoot.findViewById<ImageView>(R.id.summary_iv_loop_finished))

            ViewSizer.show(mViewRoot.findViewById<PrettyShapeImageView>(R.id.summary_iv_normal_finished))
            ViewSizer.show(mViewRoot.findViewById<TextView>(R.id.summary_tv_result_progress))
            ViewSizer.show(mViewRoot.findViewById<ImageView>(R.id.summary_iv_normal_finished_shadow))

            // The count and tier images are computed only when they are visible.
            updateProgressImages(summaryPage)
        }

        // Clears rows from any earlier render so calling renderPage again does not add duplicates.
        mViewRoot.findViewById<LinearLayout>(R.id.summary_layout_list).removeAllViews()
        summaryPage.summaryList.forEachIndexed { index, summaryItem ->
            val itemView = ViewSizer.inflate(mViewRoot.findViewById<LinearLayout>(R.id.summary_layout_list), R.layout.biz_pg_daily_paper_layout_item_summary)
            itemView.findViewById<TextView>(R.id.summary_tv_cn).applyTextStyle()
            itemView.findViewById<WordSelectionView>(R.id.summary_tv_en).applyWordSelectionStyle()
            // 设置是否可划词
            itemView.findViewById<WordSelectionView>(R.id.summary_tv_en).setWordSelectable(true)
            // 划词回调
            itemView.findViewById<WordSelectionView>(R.id.summary_tv_en).setOnWordSelectedListener { view, word ->
                if (::mListener.isInitialized) {
                    mListener.wordSelectedAction?.invoke(view, word)
                }
            }
            // Binding runs after styling, so the content set here is what the styled views show.
            bindItem(itemView, summaryItem, index, summaryPage.summaryList.size, isFinished)
            mViewRoot.findViewById<LinearLayout>(R.id.summary_layout_list).addView(itemView)
        }
        // Result mode hides the hint, and the button label depends on whether TrainingPrefs
        // reports a first or loop round.
        if (this.resultMode) {
            ViewSizer.hide(mViewRoot.findViewById<TextView>(R.id.summary_tv_hint))
            if (TrainingPrefs.isFirstRound(mViewRoot.context) || TrainingPrefs.isLoopRound(mViewRoot.context)) {
                mViewRoot.findViewById<Button>(R.id.summary_training_btn_finish).text = "去模板积累"
            } else {
                mViewRoot.findViewById<Button>(R.id.summary_training_btn_finish).text = "查看本段范文"
            }
        } else {
            ViewSizer.show(mViewRoot.findViewById<TextView>(R.id.summary_tv_hint))
            // Three colored spans. The middle word gets its own highlight color and the text
            // around it uses the base text color.
            mViewRoot.findViewById<TextView>(R.id.summary_tv_hint).text = buildSpannedString {
                color(mViewRoot.context.color(R.color.color_base_text5)) {
                    append("接下来，我们来加强学习")
                }
                color(mViewRoot.context.color(R.color.biz_pg_daily_paper_color_ffc652)) {
                    append("未掌握")
                }
                color(mViewRoot.context.color(R.color.color_base_text5)) {
                    append("的句子~")
                }
            }

            mViewRoot.findViewById<Button>(R.id.summary_training_btn_finish).text = "去加强学习"
        }
    }

    /**
     * Each call builds a fresh ListenerBuilder, so any callback not set again is lost. Since
     * callbacks are read when an event fires, this can be called before or after renderPage.
     */
    fun configureListeners(listenerBuilder: (ListenerBuilder) -> Unit) {
        this.mListener = ListenerBuilder().also(listenerBuilder)
    }

    /**
     * The setters are private, so callbacks can only be set through onFinish and onWordSelected
     * inside the configureListeners lambda.
     */
    inner class ListenerBuilder {

        /**
         * Receives the resultMode stored by the last renderPage call.
         */
        var finishAction: ((Boolean) -> Unit)? = null
            private set

        /**
         * Receives the WordSelectionView that reported the selection and the selected word.
         */
        var wordSelectedAction: ((View, String) -> Unit)? = null
            private set

        fun onFinish(action: (Boolean) -> Unit) {
            finishAction = action
        }

        fun onWordSelected(action: (View, String) -> Unit) {
            wordSelectedAction = action
        }
    }
}
