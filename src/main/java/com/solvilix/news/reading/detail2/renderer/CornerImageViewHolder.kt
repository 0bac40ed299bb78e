/*
 * Binds one image item whose top corners, bottom corners or both can be rounded. The item view
 * itself must be a ShapeableImageView. bind rebuilds the view's shape, loads the URL with a
 * placeholder, and dims the image in dark mode.
 */
package com.solvilix.news.reading.detail2.renderer

import android.view.View
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.solvilix.biz.common.utils.ThemeUtils
import com.solvilix.news.R
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.reading.detail2.BookDetailAdapter
import app.ext.dimenToFloat
import recycler.BaseViewHolder

class CornerImageViewHolder(
    itemView: View,
    private val imageLoader: ImageLoader
) : BaseViewHolder<CornerImageViewHolder.CornerImageData, BookDetailAdapter.BookDetailCallback>(itemView) {

    private val imageView = itemView as ShapeableImageView

    /**
     * One radius shared by every corner that is rounded.
     */
    private val cornerRadius = context.dimenToFloat(R.dimen.width4)

    override fun bind(data: CornerImageData) {
        // update rounded corners
        val shapeBuilder = ShapeAppearanceModel.builder()
        // A fresh builder starts with square corners, so only the flagged edges are rounded. For
        // example, topRounded true and bottomRounded false gives rounded top corners and a flat
        // bottom.
        if (data.topRounded) {
            shapeBuilder.setTopLeftCornerSize(cornerRadius).setTopRightCornerSize(cornerRadius)
        }
        if (data.bottomRounded) {
            shapeBuilder.setBottomLeftCornerSize(cornerRadius).setBottomRightCornerSize(cornerRadius)
        }
        imageView.shapeAppearanceModel = shapeBuilder.build()

        imageLoader.loadUrl(data.imageUrl)
            .placeholder(R.drawable.bg_shape_placeholder)
            .into(imageView)

        // Both branches set alpha so a recycled view does not keep the dimmed value after the
        // theme changes.
        if (ThemeUtils.isDarkMode()) {
            imageView.alpha = 0.6f
        } else {
            imageView.alpha = 1f
        }
    }

    class CornerImageData(index: Int) : IndexedData(index) {
        var topRounded: Boolean = false
        var bottomRounded: Boolean = false
        var imageUrl: String = ""
    }
}
