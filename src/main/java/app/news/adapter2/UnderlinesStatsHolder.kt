/*
 * Binds book-level underline or note statistics into a row with a cover, Chinese and English book
 * names, a count label and a finished marker. Row clicks go to ItemClickListener along with the
 * holder's position.
 */
package app.news.adapter2

import android.view.View
import com.solvilix.news.common.readingmodel.api.BookUnderlinesOrNotesStats
import com.solvilix.news.databinding.ItemBookUnderlinesStatsBinding
import com.solvilix.news.misc.image.ImageLoader
import recycler.BaseListAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class UnderlinesStatsHolder(
    private val binding: ItemBookUnderlinesStatsBinding,
    private val imageLoader: ImageLoader
) : BaseViewHolder<UnderlinesStatsHolder.RenderData, BaseListAdapter.ItemClickListener>(binding.root) {

    override fun bind(t: RenderData?) {
        // Null data returns before any view is touched, leaving the previous contents.
        t ?: return
        imageLoader.loadFirstUrl(t.data.bookCoverUrls)
            .into(binding.ivCover)
        binding.tvTitleCn.text = t.data.bookNameCn
        binding.tvTitleEn.text = t.data.bookNameEn

        // type 16 lists notes, every other type lists underlines
        if (t.type == 16) {
            // For example, a count of 3 shows "3条笔记" here and "3条划线" for any other type.
            binding.tvCount.text = "${t.data.count}条笔记"
        } else {
            binding.tvCount.text = "${t.data.count}条划线"
        }
        binding.ivFinished.visibility = if (t.data.bookIsFinished) View.VISIBLE else View.GONE

        binding.root.setOnClickListener {
            val listener = getListener()
            // layoutPosition is read when the click happens, not at bind time, so it reflects
            // moves made after binding.
            listener?.onItemClick(layoutPosition)
        }
    }

    class RenderData(val type: Int, val data: BookUnderlinesOrNotesStats) : ListItem(type) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RenderData) return false
            if (type != other.type) return false
            // Equality here also depends on BookUnderlinesOrNotesStats's own equals.
            if (data != other.data) return false
            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + data.hashCode()
            return result
        }

        override fun toString(): String {
            return "RenderData(dataType=$type, data=$data)"
        }

    }
}
