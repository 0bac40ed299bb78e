/*
 * Builds the note list's view holders from viewType codes 13 to 17: empty state, note rows, news
 * and book underline stats, and chapter titles. A code outside that range throws
 * IllegalArgumentException, so list items must carry one of these codes. NoteListener adds note
 * selection, click, save and removal callbacks to the base item click listener.
 */
package app.reading.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.news.adapter2.ChapterTitleHolder
import app.news.adapter2.EmptyViewHolder
import app.news.adapter2.NoteViewHolder2
import app.news.adapter2.UnderlinesStatsHolder
import app.news.adapter2.UnderlinesStatsViewHolder
import com.solvilix.news.R
import com.solvilix.news.databinding.ItemBookUnderlinesStatsBinding
import com.solvilix.news.databinding.ItemChapterTitleBinding
import com.solvilix.news.databinding.ItemNewsUnderlinesStatsBinding
import com.solvilix.news.misc.image.ImageLoader
import recycler.BaseAdapter
import recycler.BaseListAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class NoteAdapter(
  context: Context
) : BaseAdapter<NoteAdapter.NoteListener>(context) {

  ///////////////////////////////////////
  // Listeners
  ///////////////////////////////////////

  interface NoteListener : BaseListAdapter.ItemClickListener {
    /**
     * Gives the note id together with isBook, while onNoteClicked and onNoteRemoved pass only the
     * id.
     */
    fun onNoteSelected(id: Int, isBook: Boolean)

    fun onNoteClicked(id: Int)

    /**
     * Unlike onMarkedUpdated in MarkedAdapter, refId, refType and isRSS are non-null here, so
     * callers must supply all three.
     */
    fun onNoteSaved(isBook: Boolean, refId: String, refType: String, isRSS: Boolean)

    fun onNoteRemoved(id: Int)
  }

  ///////////////////////////////////////
  // Self
  ///////////////////////////////////////

  private val imageLoader = ImageLoader(context)

  /**
   * Only the two stats holders (15, 16) take imageLoader. These codes do not overlap
   * MarkedAdapter's 1 to 5 or ReviewAdapter's 21 to 23.
   */
  override fun createViewHolder(
    layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
  ): BaseViewHolder<out ListItem, out BaseListAdapter.ItemClickListener> = when (viewType) {
    13 -> EmptyViewHolder(
      layoutInflater.inflate(R.layout.item_note_empty, parent, false)
    )
    14 -> NoteViewHolder2(
      layoutInflater.inflate(R.layout.note_layout_note_item, parent, false)
    )
    15 -> UnderlinesStatsViewHolder(
      ItemNewsUnderlinesStatsBinding.inflate(layoutInflater, parent, false),
      imageLoader
    )
    16 -> UnderlinesStatsHolder(
      ItemBookUnderlinesStatsBinding.inflate(layoutInflater, parent, false),
      imageLoader
    )
    17 -> ChapterTitleHolder(
      ItemChapterTitleBinding.inflate(layoutInflater, parent, false)
    )
    else -> throw IllegalArgumentException("Unknown type: $viewType")
  }

  companion object

}
