/*
 * User row for the TYPE_OTHER_HEADER layout that adds a tinted background on top of the inherited
 * binding, rounding only the top corners when the item asks for it.
 */
package com.solvilix.news.reading.detail2.progress

import android.view.View
import androidx.core.content.ContextCompat
import app.ext.dimenToFloat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.solvilix.news.R
import com.solvilix.news.misc.image.ImageLoader

class OtherHeaderRenderer(itemView: View, imageLoader: ImageLoader) :
    ProgressUserRenderer(itemView, imageLoader) {

    private val cornerRadius = context.dimenToFloat(R.dimen.width6)
    private val backgroundColor = ContextCompat.getColor(context, R.color.color_f5f6f8)

    override fun render(data: ProgressUserData) {
        super.render(data)
        val shapeAppearanceModel = ShapeAppearanceModel.builder().apply {
            if (data.isTopRounded){
                setTopLeftCornerSize(cornerRadius)
                setTopRightCornerSize(cornerRadius)
            }
        }.build()
        // A new drawable is set on every bind, so a recycled row never keeps rounding from an
        // earlier item; without isTopRounded the model keeps its default corners.
        val drawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            setTint(backgroundColor)
        }
        itemView.background = drawable
    }
}
