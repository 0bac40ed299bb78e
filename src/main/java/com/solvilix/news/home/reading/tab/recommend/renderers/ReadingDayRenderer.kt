/*
 * Binds the reading day banner row. It changes the layout depending on whether the user has
 * joined, loads the background and banner images, and sends a click on the row to openNews with
 * the item's link. ReadingDayData always reports list item type 19, and one ImageLoader is made
 * per holder and reused across binds.
 */
package com.solvilix.news.home.reading.tab.recommend.renderers

import android.content.Context
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintSet
import app.reading.home.ReadingHomeAdapter
import com.solvilix.news.databinding.ItemReadingDayBinding
import com.solvilix.news.misc.image.ImageLoader
import recycler.BaseViewHolder
import recycler.ListItem

class ReadingDayRenderer(
    private val binding: ItemReadingDayBinding
) : BaseViewHolder<ReadingDayRenderer.ReadingDayData, ReadingHomeAdapter.ReadingHomeView>(
    binding.root
) {
    private val imageLoader: ImageLoader = ImageLoader(this.context)

    data class ReadingDayData(
        val bannerUrl: String,
        val backgroundImageUrl: String,
        val joined: Boolean,
        val link: String
    ) : ListItem(19)

    /**
     * Converts dp to pixels using the context's display metrics and drops the fraction; at a
     * density of 2.75, 40 dp gives 110 px and 56 dp gives 154 px.
     */
    fun dpToPx(context: Context, dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    override fun bind(data: ReadingDayData) {
        // The constraints are cloned from the root, edited and then applied, so the only changes
        // are to the banner's end edge and the background width.
        ConstraintSet().apply {
            clone(binding.root)
            // If joined, the banner loses its end constraint and the background narrows to 40 dp;
            // if not, the banner's end is tied to the background's end and the background widens
            // to 56 dp.
            if (data.joined) {
                clear(binding.ivBanner.id, ConstraintSet.END)
                constrainWidth(
                    binding.ivBackground.id,
                    dpToPx(context, 40)
                )
            } else {
                connect(
                    binding.ivBanner.id, ConstraintSet.END,
                    binding.ivBackground.id, ConstraintSet.END
                )
                constrainWidth(
                    binding.ivBackground.id,
                    dpToPx(context, 56)
                )
            }
            applyTo(binding.root)
        }
        imageLoader
            .loadUrl(data.backgroundImageUrl)
            .into(binding.ivBackground)
        imageLoader
            .loadUrl(data.bannerUrl)
            .into(binding.ivBanner)
        binding.root.setOnClickListener {
            // The listener is nullable, so a click made before a listener is set does nothing.
            listener?.openNews(data.link)
        }
    }
}
