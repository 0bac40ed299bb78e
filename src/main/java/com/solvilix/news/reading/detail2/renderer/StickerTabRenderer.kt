/*
 * Draws each sticker tab for TabAdapter: createView inflates the tab layout, and bindView fills it
 * from StickerTabData. A tab with a sticker shows the sticker image and the underline count in
 * Inter, bold when selected. A tab without a sticker hides the icon and shows a fixed label in the
 * system default font. The root view's selected state mirrors the tab so that selector drawables
 * can follow it.
 */
package com.solvilix.news.reading.detail2.renderer

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solvilix.news.R
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.ui.cview.tl.TabAdapter
import app.font.FontLoader

class StickerTabRenderer(context: Context, private val imageLoader: ImageLoader):
    TabAdapter<StickerTabData>(context) {

    /**
     * Both fonts load once per renderer rather than on every bind.
     */
    private val boldTypeface: Typeface = FontLoader.loadFont(context, R.font.inter_bold)
    private val regularTypeface: Typeface = FontLoader.loadFont(context, R.font.inter_regular)

    override fun createView(layoutInflater: LayoutInflater, group: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.item_book_detail_marked_item_sticker_tab, group, false)
    }

    override fun bindView(rootView: View, data: StickerTabData) {
        // The views are looked up on every bind because no holder caches them.
        val iconView = rootView.findViewById<ImageView>(R.id.iv_book_detail_sticker_icon)
        val countView = rootView.findViewById<TextView>(R.id.tv_book_detail_sticker_marked_count)
        if (data.sticker != null) {
            iconView.visibility = View.VISIBLE
            imageLoader.loadUrl(data.sticker.imageUrl)
                .into(iconView)
            countView.text = data.underlineCount.toString()
            countView.typeface = if (data.isSelected())
                boldTypeface
            else
                regularTypeface
        } else {
            iconView.visibility = View.GONE
            countView.text = "其他"
            countView.typeface = if (data.isSelected())
                Typeface.defaultFromStyle(Typeface.BOLD)
            else
                Typeface.defaultFromStyle(Typeface.NORMAL)
        }

        rootView.isSelected = data.isSelected()
    }
}
