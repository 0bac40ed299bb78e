/*
 * Binds one article's underline or note statistics row: thumbnail, Chinese and English titles, a
 * count and a finished marker, with a tap reported by position to the adapter's ItemClickListener.
 * RenderData pairs the stats with the list item type, and that type also picks the wording of the
 * count.
 */
package app.news.adapter2

import android.view.View
import com.solvilix.news.common.readingmodel.api.NewsUnderlinesOrNotesStats
import com.solvilix.news.databinding.ItemNewsUnderlinesStatsBinding
import com.solvilix.news.misc.image.ImageLoader
import recycler.BaseListAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class UnderlinesStatsViewHolder(
        private val binding: ItemNewsUnderlinesStatsBinding,
        private val imageLoader: ImageLoader
) : BaseViewHolder<UnderlinesStatsViewHolder.RenderData, BaseListAdapter.ItemClickListener>(binding.root) {

    override fun bind(item: RenderData?) {
        // A null item leaves the previous content on the recycled row.
        item?.let {
            imageLoader.loadUrl(it.data.articleThumbnailUrl).into(binding.ivCover)
            binding.tvTitleCn.text = it.data.articleTitleCn
            binding.tvTitleEn.text = it.data.articleTitleEn
            // 15: 笔记统计，其余为划线统计
            if (it.dataType == 15) {
                binding.tvCount.text = "${it.data.count}条笔记"
            } else {
                binding.tvCount.text = "${it.data.count}条划线"
            }
            binding.ivFinished.visibility = if (it.data.articleIsFinished) View.VISIBLE else View.GONE
            // Reads layoutPosition when tapped, so a recycled row reports where it currently sits.
            binding.root.setOnClickListener {
                listener?.onItemClick(layoutPosition)
            }
        }
    }

    class RenderData(val dataType: Int, val data: NewsUnderlinesOrNotesStats) : ListItem(dataType) {

        /**
         * Equal only when both the type and the stats match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RenderData) return false
            if (dataType != other.dataType) return false
            if (data != other.data) return false
            return true
        }

        override fun hashCode(): Int {
            // Mixes the same two fields that equals compares; e.g. type 15 with a stats hash of 2
            // gives 31 * 15 + 2 = 467.
            return 31 * dataType.hashCode() + data.hashCode()
        }

        override fun toString(): String {
            return "RenderData(dataType=$dataType, data=$data)"
        }
    }
}
