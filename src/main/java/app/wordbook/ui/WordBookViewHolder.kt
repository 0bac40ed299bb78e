/*
 * Shows one word book in a list row: its cover, its name, the finished and total word counts, a
 * percent progress bar and a colored finish-date label. Clicks on the word-list icon and the cover
 * are wired once in initView. Each click is forwarded to an optional callback that a caller
 * installs through setListener's builder block. Rows with no listener, or a listener without the
 * matching action, ignore the click.
 */
package app.wordbook.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solvilix.biz.base.cview.PrettyShapeImageView
import com.solvilix.biz.base.ktx.ResourceColors
import com.solvilix.biz.base.ktx.ViewGroups
import com.solvilix.biz.base.ktx.load
import com.solvilix.biz.tp.words.common.components.wordbook.VModelWordBook
import com.solvilix.ui.cview.HorizontalProgressView
import viewholder.BaseViewHolder
import menu.IdRes2
import menu.LayoutRes2

class WordBookViewHolder(context: Context, parent: ViewGroup) :
    BaseViewHolder<VModelWordBook>(
        context,
        parent,
        0,
        ViewGroups.inflate(parent, LayoutRes2.biz_tp_words_view_word_book),
        false,
    ) {

    override fun initView() {
        itemView.findViewById<ImageView>(IdRes2.word_book_iv_words_list).setOnClickListener {
            onWordListClicked(it)
        }
        itemView.findViewById<PrettyShapeImageView>(IdRes2.word_book_iv_cover).setOnClickListener {
            onCoverClicked(it)
        }
    }

    override fun bind(book: VModelWordBook) {
        itemView.findViewById<ImageView>(IdRes2.word_book_iv_cover).load(url = book.coverUrl)
        itemView.findViewById<TextView>(IdRes2.word_book_tv_book_name).text = book.name
        itemView.findViewById<TextView>(IdRes2.word_book_tv_task_progress).text =
            "已完成：${book.finishedWordCount}/${book.totalWordCount}词"
        itemView.findViewById<HorizontalProgressView>(IdRes2.word_book_progress)
            .setProgress(book.finishedWordCount * 100 / book.totalWordCount)
        itemView.findViewById<TextView>(IdRes2.word_book_tv_finish_time).text = book.finishDate
        itemView.findViewById<TextView>(IdRes2.word_book_tv_label_finish_time).apply {
            // The label's text color and background come from resource ids carried by the book
            // model and are resolved against the holder's context.
            setTextColor(ResourceColors.getColor(holderContext, book.timeTextColorRes))
            background = ResourceColors.getDrawable(holderContext, book.timeDrawableRes)
        }
    }

    /**
     * Holds the two click callbacks; their setters are private, so they can be set only through
     * onCoverClick and onWordListClick.
     */
    inner class Listener {
        var wordListClickAction: (() -> Unit)? = null
            private set
        var coverClickAction: (() -> Unit)? = null
            private set

        fun onCoverClick(action: () -> Unit) {
            coverClickAction = action
        }

        fun onWordListClick(action: () -> Unit) {
            wordListClickAction = action
        }
    }

    private var listener: Listener? = null

    /**
     * Builds a fresh Listener, lets the block fill in its actions, then replaces any earlier
     * listener, so actions left out of the latest block are dropped.
     */
    fun setListener(listenerBuilder: (Listener) -> Unit) {
        val l = Listener()
        listenerBuilder.invoke(l)
        this.listener = l
    }

    /**
     * The clicked view is unused; the action is looked up at click time, so a listener set after
     * initView still takes effect.
     */
    private fun onWordListClicked(view: View) {
        listener?.wordListClickAction?.invoke()
    }

    private fun onCoverClicked(view: View) {
        listener?.coverClickAction?.invoke()
    }
}
