/*
 * Binds a NewsCardData to an inflated news card layout and forwards taps to the NewsCardCallback
 * listener. render sets every view's text, visibility and click handler on each call, including
 * the "off" branches. A reused holder therefore carries nothing over from the previous card. The
 * listener is looked up with getListener() only when a tap happens, and a null listener makes the
 * tap do nothing. Feedback taps send the holder's layoutPosition at tap time, and the list owner
 * uses it to find the card, for example to set feedbackVisible and rebind it.
 */
package com.solvilix.news.home.reading.newscard

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.solvilix.biz.base.ktx.onClick
import com.solvilix.news.R
import com.solvilix.news.databinding.ItemNewsCardBinding
import com.solvilix.news.home.reading.tab.model.FeedbackType
import com.solvilix.news.misc.image.ImageLoader

import java.util.Locale

import kotlin.jvm.JvmOverloads

import recycler.BaseViewHolder

class NewsCardRenderer @JvmOverloads constructor(
        private val inflater: LayoutInflater,
        private val parent: ViewGroup,
        private val imageLoader: ImageLoader,
        private val mBinding: ItemNewsCardBinding = ItemNewsCardBinding.inflate(inflater, parent, false)
) : BaseViewHolder<NewsCardData, NewsCardCallback>(mBinding.root) {

    /**
     * Loaded once per holder; if the resource resolves to null, the title gets no tail drawable at
     * all.
     */
    private val checkDrawable: Drawable? = ContextCompat.getDrawable(getContext(), R.drawable.icon_hook_green)

    init {
        checkDrawable?.let {
            mBinding.tvNewsTitle.setTailDrawable(it)
        }
    }

    override fun render(data: NewsCardData) {
        imageLoader.loadUrl(data.thumbnailUrl)
                .placeholder(R.drawable.bg_shape_placeholder)
                .into(mBinding.ivNewsImg)

        mBinding.tvNewsTag.text = data.category?.name ?: ""
        mBinding.tvNewsTag.setOnClickListener { _ ->
            getListener()?.onCategoryClick(data.category?.id, data.category?.name)
        }

        // A non-empty recommendation text replaces the source tag in the same view, and tapping it
        // is disabled; otherwise the tag is shown only when sourceTag exists, and it opens that
        // tag.
        if (data.recommendationText.isNullOrEmpty()) {
            mBinding.tvNewsSourceTag.text = data.sourceTag?.name
            mBinding.tvNewsSourceTag.visibility = if (data.sourceTag != null) View.VISIBLE else View.GONE
            mBinding.flNewsSourceTag.setOnClickListener { _ ->
                getListener()?.onSourceTagClick(data.sourceTag?.id, data.sourceTag?.name)
            }
        } else {
            mBinding.tvNewsSourceTag.text = data.recommendationText
            mBinding.tvNewsSourceTag.visibility = View.VISIBLE
            // Clearing the listener and clickability is needed because a recycled view may still
            // hold the source-tag handler from an earlier card.
            mBinding.flNewsSourceTag.setOnClickListener(null)
            mBinding.flNewsSourceTag.isClickable = false
        }

        // 覆盖生词数量
        if (data.coverWordsNum > 0) {
            mBinding.tvWordsTransferTag.visibility = View.VISIBLE
            mBinding.tvWordsTransferTag.text = "覆盖 ${data.coverWordsNum} 个你添加过的生词"
        } else {
            mBinding.tvWordsTransferTag.visibility = View.GONE
        }

        // The tail drawable set in init is turned on only for finished articles, with a single
        // space set as the gap before it.
        mBinding.tvNewsTitle.setTailEnable(data.finished)
        if (data.finished) {
            mBinding.tvNewsTitle.setTailGap(" ")
        }
        mBinding.tvNewsTitle.text = data.titleEn

        mBinding.tvNewsDesc.text = data.description

        mBinding.labelMembership.visibility = if (data.freeForMembership) View.VISIBLE else View.GONE
        mBinding.ivNewsVideo.visibility = if (data.hasVideo) View.VISIBLE else View.GONE
        mBinding.tvNewsSuitable.visibility = if (data.suitableLevel) View.VISIBLE else View.GONE
        // Counts under 1000 print as plain integers, for example 999 gives "999", and larger
        // counts are divided by 10000 with one decimal and a 万 suffix, for example 25000 gives
        // "2.5万".
        mBinding.tvNewsReadAmount.text = if (data.numRead < 1000) String.format(Locale.CHINA, "%d", data.numRead) else String.format(Locale.CHINA, "%.01f万", (data.numRead / 10000f))
        mBinding.tvNewsLength.text = String.format(Locale.CHINA, "%d词", data.length)
        mBinding.tvGalvoVioAmount.text = data.numReviews.toString()
        // Joins the two level names with full-width parentheses, for example names X and Y give
        // "X（Y）". Tapping the label reports only the sbayLevel id.
        mBinding.tvNewsLevel.text = String.format("%s（%s）", data.sbayLevel?.name, data.examLevel?.name)
        mBinding.tvNewsLevel.setOnClickListener {
            getListener()?.onLevelClick(data.sbayLevel?.id)
        }
        // A ColorDrawable created with no color is transparent, so the level label shows no
        // background when it is not highlighted.
        if (data.levelHighlighted) {
            mBinding.tvNewsLevel.setBackgroundResource(R.drawable.bg_reading_news_level)
        } else {
            mBinding.tvNewsLevel.background = ColorDrawable()
        }

        // The more button appears only on recommended articles; tapping it asks the owner to
        // expand this card's feedback panel rather than showing it here.
        mBinding.ivNewsCardMore.visibility = if (data.recommendationArticle) View.VISIBLE else View.GONE
        mBinding.containerFeedback.root.visibility = if (data.feedbackVisible) View.VISIBLE else View.GONE
        mBinding.ivNewsCardMore.setOnClickListener {
            setFeedbackExpanded(true)
        }
        mBinding.containerFeedback.llUninterested.apply {
            onClick {
                reportFeedback(data.articleId, FeedbackType.Uninterested)
            }
        }
        mBinding.containerFeedback.llTooLongInLength.apply {
            onClick {
                reportFeedback(data.articleId, FeedbackType.TooLongInLength)
            }
        }
        mBinding.containerFeedback.llDifficultyNotSuitable.apply {
            onClick {
                reportFeedback(data.articleId, FeedbackType.DifficultyNotSuitable)
            }
        }
        mBinding.containerFeedback.llContraryToExpectation.apply {
            onClick {
                reportFeedback(data.articleId, FeedbackType.ContraryToExpectation)
            }
        }
        mBinding.containerFeedback.ivClose.setOnClickListener {
            setFeedbackExpanded(false)
        }

        // isRecommendArticle is true when the article covers at least one of the user's added
        // words, and isStudiedArticle carries recommendationArticle.
        mBinding.root.setOnClickListener {
            getListener()?.onItemClick(
                    articleId = data.articleId,
                    landingPage = data.landingPage,
                    isRecommendArticle = data.coverWordsNum > 0,
                    userWordsTransferStatus = data.userWordsTransferStatus,
                    isStudiedArticle = data.recommendationArticle
            )
        }
    }

    /**
     * Sends the chosen feedback type together with the card's current layout position, so the
     * owner can locate the card even after items above it have moved.
     */
    private fun reportFeedback(articleId: String?, type: FeedbackType) {
        val callback = getListener()
        callback?.onFeedback(articleId, type, layoutPosition)
    }

    /**
     * Only reports the request; the panel's visibility changes when the owner updates
     * feedbackVisible and the card is rendered again.
     */
    private fun setFeedbackExpanded(expanded: Boolean) {
        val callback = getListener()
        callback?.onFeedbackExpanded(layoutPosition, expanded)
    }
}
