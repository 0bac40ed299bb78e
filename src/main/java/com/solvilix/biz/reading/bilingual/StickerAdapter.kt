/*
 * Shows stickers as image cells in a list and tracks a single selected position. Binding loads
 * each sticker image through ImageLoader and highlights the cell whose index equals
 * selectedPosition. A tap only reports the intended change to StickerListener and does not move
 * the highlight itself, so the caller must then call setSelectedPosition or selectById. Tapping
 * the already selected cell reports a deselect with target -1.
 */
package com.solvilix.biz.reading.bilingual

import recycler.BaseListAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.reading.image.ImageLoader
import com.solvilix.biz.reading.model.api.Sticker
import app.reading.res.ReadingResourceIds2

class StickerAdapter(context: Context) :
    BaseListAdapter<StickerAdapter.StickerViewHolder, StickerAdapter.StickerListener, Sticker>(context) {

    private val imageLoader = ImageLoader(context)

    /**
     * -1 means no sticker is selected, which is the starting state.
     */
    private var selectedPosition: Int = -1

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): StickerViewHolder {
        val itemView = layoutInflater.inflate(ReadingResourceIds2.biz_reading_item_translate_sticker, parent, false)
        return StickerViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        val sticker = getItem(position)
        if (sticker == null)
            return
        // The item layout's root view must be an ImageView, or this cast throws.
        val itemView = holder.itemView as ImageView
        val builder = imageLoader.loadUrl(sticker.imageUrl)
        builder.diskCacheStrategy(8).into(itemView)
        itemView.isSelected = (selectedPosition == position)
        // The lambda captures the position and sticker seen at bind time, so they stay current
        // only while the list is rebound after data changes.
        holder.itemView.setOnClickListener { onStickerClick(position, sticker, it) }
    }

    @SensorsDataInstrumented
    private fun onStickerClick(position: Int, sticker: Sticker, view: View) {
        val listener: StickerListener? = this.listener
        // Example: with item 2 selected, tapping item 2 reports (-1, 2, null) and tapping item 5
        // reports (5, 2, sticker); selectedPosition is unchanged in both cases.
        if (selectedPosition == position) {
            listener?.onStickerSelected(-1, selectedPosition, null)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        listener?.onStickerSelected(position, selectedPosition, sticker)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        // Rebinds every cell so that both the old and the new highlighted rows redraw.
        notifyDataSetChanged()
    }

    fun selectById(id: String?) {
        // A null or empty id clears the selection.
        if (TextUtils.isEmpty(id)) {
            setSelectedPosition(-1)
            return
        }
        // Selects the first item whose id matches; if no item matches, the current selection stays
        // as it was.
        for (i in 0 until itemCount) {
            val item = getItem(i)
            if (item == null)
                continue
            if (TextUtils.equals(id, item.id)) {
                setSelectedPosition(i)
                break
            }
        }
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    companion object

    inner class StickerViewHolder(itemView: View) :
        BaseListAdapter.BaseViewHolder<StickerListener>(itemView)

    interface StickerListener : BaseListAdapter.ItemClickListener {
        fun onStickerSelected(toPosition: Int, fromPosition: Int, sticker: Sticker?)
    }
}
