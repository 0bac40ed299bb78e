package com.solvilix.news.review

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.news.R
import com.solvilix.news.databinding.ItemReviewWordBinding

/**
 * The words of the review-words screen. A tap on a row either toggles it (delete mode, the row is
 * selectable) or opens it; the listener decides what happens, the adapter only shows the state of
 * each [WordViewHolder.WordItem]. A bind with any payload refreshes only the selection state.
 */
class ReviewWordAdapter(private val context: Context) : RecyclerView.Adapter<ReviewWordAdapter.WordViewHolder>() {

    /**
     * The adapter's own list; a caller that changes it tells the adapter with a notify call.
     */
    val dataList = ArrayList<WordViewHolder.WordItem>()
    private var listener: ReviewWordListener? = null

    fun setItemClickListener(listener: ReviewWordListener?) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(items: List<WordViewHolder.WordItem>?) {
        dataList.clear()
        if (items != null) dataList.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * The item at the position, or null when the position is outside the list.
     */
    fun getItem(position: Int): WordViewHolder.WordItem? = dataList.getOrNull(position)

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordViewHolder {
        return WordViewHolder(ItemReviewWordBinding.inflate(LayoutInflater.from(context), parent, false), this)
    }

    override fun onBindViewHolder(holder: WordViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onBindViewHolder(holder: WordViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            getItem(position)?.let { holder.bindSelectState(it) }
        }
    }

    class WordViewHolder(private val binding: ItemReviewWordBinding, private val adapter: ReviewWordAdapter) :
        RecyclerView.ViewHolder(binding.root) {

        private val labelView = binding.tvLabel as TextView

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                val item = adapter.getItem(position) ?: return@setOnClickListener
                if (item.selectable) {
                    adapter.listener?.onWordSelected(item, position)
                } else {
                    adapter.listener?.onWordDeselected(item, position)
                }
            }
            binding.ivAudio.setOnClickListener {
                val item = adapter.getItem(adapterPosition) ?: return@setOnClickListener
                adapter.listener?.onPlayAudio(binding.ivAudio, item.audioUrl, item.examples)
            }
        }

        fun bind(item: WordItem) {
            binding.tvWord.text = item.word
            binding.tvPron.text = item.pron
            binding.tvPron.visibility = if (item.pron.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.tvDefn.text = item.defn
            binding.reviewWordImportantLabel.root.visibility = if (item.isImportant) View.VISIBLE else View.GONE
            labelView.text = item.rootWord
            labelView.visibility = if (item.rootWord.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Status 1 (known) and 2 (unknown) get a coloured dot, matching the header's legend.
            when (item.status) {
                1 -> {
                    binding.dot.visibility = View.VISIBLE
                    binding.dot.setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.color_86c227))
                }
                2 -> {
                    binding.dot.visibility = View.VISIBLE
                    binding.dot.setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.color_fe4c4c))
                }
                else -> binding.dot.visibility = View.GONE
            }
            bindSelectState(item)
        }

        /**
         * In delete mode the select box replaces the audio and arrow icons.
         */
        fun bindSelectState(item: WordItem) {
            binding.ivSelect.visibility = if (item.selectable) View.VISIBLE else View.GONE
            binding.ivSelect.isSelected = item.selected
            binding.ivAudio.visibility = if (item.selectable || item.audioUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.ivArrow.visibility = if (item.selectable) View.GONE else View.VISIBLE
        }

        class WordItem {
            var id: String = ""
            var word: String? = null
            var pron: String? = null
            var audioUrl: String? = null
            var examples: List<String>? = null
            var defn: String? = null
            var isImportant = false
            var rootWord: String? = null
            var status = 0
            var selectable = false
            var selected = false
        }
    }

    interface ReviewWordListener {
        fun onPlayAudio(view: View, audioUrl: String?, examples: List<String>?)

        /**
         * A tap on a row in delete mode.
         */
        fun onWordSelected(item: WordViewHolder.WordItem, position: Int)

        /**
         * A tap on a row outside delete mode.
         */
        fun onWordDeselected(item: WordViewHolder.WordItem, position: Int)
    }
}
