/*
 * Binds one book record to a grid cell. On each bind, the cell's width is first resized to fit a
 * row of covers. The cover image, read-progress bar or finished badge, and title are then filled
 * in. A click is forwarded to the holder's listener with the cell's position.
 */
package com.solvilix.news.home.evvedor.desk.renderer

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.news.R
import com.solvilix.news.databinding.ItemViewBookBinding
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.ui.cview.rv.ext.BindRenderer
import app.reading.model.BookRecordItem
import app.recycler.BindingViewHolder
import app.recycler.DecoratedItem

class ViewBookItemRenderer(binding: ItemViewBookBinding) : BindingViewHolder<ItemViewBookBinding, ViewBookItemRenderer.RendererData>(binding) {

    companion object

    /**
     * A single loader is created per holder and reused across rebinds.
     */
    private val imageLoader = ImageLoader(getContext())

    @BindRenderer(ViewBookItemRenderer::class)
    data class RendererData(
        val model: BookRecordItem
    ) : DecoratedItem()

    /**
     * Prefers the RecyclerView's measured width and falls back to the screen width when the parent
     * is missing or not yet laid out.
     */
    private fun updateCoverWidth() {
        val layoutParameters = binding.root.layoutParams ?: return
        val parent = binding.root.parent
        val widFromRv = (parent as? RecyclerView)?.width?.takeIf { it > 0 }
        val parentWidth = widFromRv ?: getContext().resources.displayMetrics.widthPixels
        if (parentWidth <= 0) {
            return
        }

        val dp7 = getContext().resources.getDimensionPixelSize(R.dimen.margin7)
        // The margin is subtracted at both edges, the rest is split by 3.2, and one margin is
        // taken off. For example, 1080 px with a 21 px margin gives (1080 - 42) / 3.2 - 21 =
        // 303.375, which becomes 303.
        val bookCoverWidth = ((parentWidth - dp7 * 2) / 3.2f - dp7).toInt().coerceAtLeast(0)
        // Layout params are only reassigned when the width changes, which avoids an extra layout
        // request on every rebind.
        if (layoutParameters.width != bookCoverWidth && bookCoverWidth > 0) {
            layoutParameters.width = bookCoverWidth
            binding.root.layoutParams = layoutParameters
        }
    }

    override fun onBind(data: RendererData) {
        updateCoverWidth()

        val item = data.model
        binding.ivBookCover.updateState(item.pinned, item.visible, item.expanded)
        imageLoader.loadFirstUrl(item.record.book.coverUrls)
            .placeholder(R.drawable.bg_shape_placeholder)
            .into(binding.ivBookCover.imageView)

        binding.ivTrialLabel.visibility = if (item.selected) View.VISIBLE else View.GONE

        binding.pvProgress.progress = item.record.readPercentage
        // The progress bar and the finished badge are mutually exclusive; the switch happens at
        // 100 percent.
        binding.pvProgress.visibility = if (item.record.readPercentage >= 100) View.GONE else View.VISIBLE
        binding.ivBookFinished.visibility = if (item.record.readPercentage >= 100) View.VISIBLE else View.GONE

        binding.tvBookName.text = item.record.book.nameCn

        binding.root.setOnClickListener {
            // layoutPosition is read at click time, so it reflects the cell's current position
            // rather than its position when bound; with no listener the click is ignored.
            getListener()?.onItemClick(layoutPosition)
        }
    }
}
