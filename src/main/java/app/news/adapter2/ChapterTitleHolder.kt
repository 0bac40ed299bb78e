/*
 * Shows a chapter title row: bind copies RenderData.chapterTitle into the binding's title view,
 * and RenderData is the list item that carries that title.
 */
package app.news.adapter2

import com.solvilix.news.databinding.ItemChapterTitleBinding
import recycler.BaseListAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class ChapterTitleHolder(
    private val binding: ItemChapterTitleBinding
) : BaseViewHolder<ChapterTitleHolder.RenderData, BaseListAdapter.ItemClickListener>(binding.root) {

    override fun bind(item: RenderData) {
        binding.tvChapterTitle.text = item.chapterTitle
    }

    class RenderData(val type: Int, val chapterTitle: String) : ListItem(type) {

        /**
         * Unlike the type-only list items in the other holders, two RenderData are equal only when
         * both type and chapterTitle match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RenderData) return false
            if (type != other.type) return false
            if (chapterTitle != other.chapterTitle) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines type and title with the usual 31 multiplier, so equal items always hash
            // alike.
            var result = type.hashCode()
            result = 31 * result + chapterTitle.hashCode()
            return result
        }

        override fun toString(): String {
            return "RenderData(dataType=$type, chapterTitle=$chapterTitle)"
        }

    }
}
