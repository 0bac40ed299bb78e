/*
 * Binds a book summary row in the review list. One cover image is fetched from the item's tag URLs
 * and shown sharp on the cover view and blurred behind it, alongside the title, formatted length,
 * reading time and review count. The item's visible flag controls the share button, and its
 * permission controls the review title. Clicks on share, reading time and length go to the
 * attached ReviewActionListener and are then reported to Sensors Data.
 */
package app.review.holder

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ext.CountFormatter
import app.ext.ViewVisibilityHelper
import app.image.listener.ImageLoadListenerAdapter
import app.reading.ui.ReadTimeFormatter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.news.R
import com.solvilix.news.misc.cview.BookCoverView
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.review.reader.ReaderReviewAdapter
import recycler.BaseViewHolder
import recycler.ListItem
import com.solvilix.biz.reading.model.api.UgcPermission

class BookReviewHolder(itemView: View,
                       val imageLoader: ImageLoader) : BaseViewHolder<BookReviewHolder.BookReviewItem, ReaderReviewAdapter.ReviewActionListener>(itemView) {

    private val coverTopView = itemView.findViewById<ImageView>(R.id.id_iv_cover_top)
    private val coverView = itemView.findViewById<BookCoverView>(R.id.id_iv_cover)
    private val shareButton = itemView.findViewById<ImageView>(R.id.id_iv_share_btn)
    private val articleNameView = itemView.findViewById<TextView>(R.id.id_tv_article_name)
    private val articleLengthView = itemView.findViewById<TextView>(R.id.id_tv_article_length)
    private val usedTimeView = itemView.findViewById<TextView>(R.id.id_tv_used_time)
    private val reviewTitleView = itemView.findViewById<TextView>(R.id.id_review_title)

    override fun bind(data: BookReviewItem) {
        imageLoader.loadFirstUrl(data.tags)
                .intoDrawable(object : ImageLoadListenerAdapter<Drawable>() {

                    // The placeholder is set as loading starts, so a recycled row does not keep
                    // the previous book's cover while the new one loads.
                    override fun onStart(loader: ImageLoader?) {
                        coverView.imageView.setImageResource(R.drawable.bg_shape_placeholder)
                    }

                    override fun onLoaded(loader: ImageLoader?, drawable: Drawable?) {
                        // A single fetched drawable feeds both views: it goes unchanged into the
                        // cover, and a second load blurs it into the top backdrop.
                        imageLoader.loadDrawable(drawable)
                                .into(coverView.imageView)
                        imageLoader.loadDrawable(drawable)
                                .blur(40, 1)
                                .into(coverTopView)
                    }
                })
        coverView.updateState(data.visible, data.flagged)
        shareButton.setOnClickListener { onShareClick(it) }
        ViewVisibilityHelper.setViewVisibility(shareButton, data.visible)
        articleNameView.text = data.title
        articleLengthView.text = context.getString(R.string.review_article_length, CountFormatter.formatCount(data.length))
        usedTimeView.text = ReadTimeFormatter.formatReadingTime(data.usedTime)
        reviewTitleView.text = context.getString(R.string.review_article_num, data.reviewCount)
        // Only an explicit true hides the title; a null permission or a false flag leaves it
        // visible.
        reviewTitleView.visibility = if (data.permission?.isReviewRWForbidden == true) View.GONE else View.VISIBLE
        usedTimeView.setOnClickListener { onUsedTimeClick(it) }
        articleLengthView.setOnClickListener { onArticleLengthClick(it) }
    }

    /**
     * Each click handler forwards only when a listener is attached, then reports the click to
     * Sensors Data auto-tracking.
     */
    @SensorsDataInstrumented
    private fun onShareClick(view: View) {
        listener?.onLoadMoreClicked()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onUsedTimeClick(view: View) {
        listener?.onRetryClicked()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onArticleLengthClick(view: View) {
        listener?.onRetryClicked()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Mutable row model read by bind; visible defaults to true, so the share button shows unless
     * the flag is cleared.
     */
    open class BookReviewItem(viewType: Int) : ListItem(viewType) {

        /**
         * URL candidates handed to loadFirstUrl for the cover and its blurred backdrop.
         */
        var tags: List<String>? = null

        var flagged: Boolean = false

        var title: String? = null

        var length: Int = 0

        var usedTime: Long = 0

        var reviewCount: Int = 0

        var permission: UgcPermission? = null

        var visible: Boolean = true
    }
}
