/*
 * Inflates one of two row layouts by view type and returns the matching view holder, and defines
 * the listener that rows use to report vocab actions, word taps and audio playback requests on top
 * of the base item click callback.
 */
package com.solvilix.biz.reading.root

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.solvilix.biz.common.constant.AudioType
import app.reading.res.ReadingResourceIds2
import app.reading.vocab.VocabItemHolder
import app.reading.vocab.VocabViewHolder
import recycler.BaseAdapter
import recycler.BaseListAdapter.ItemClickListener
import recycler.BaseViewHolder
import recycler.ListItem

class RootDetailAdapter(context: Context) : BaseAdapter<RootDetailAdapter.RootDetailListener>(context) {

    /**
     * Maps viewType to a layout and holder: TYPE_HEADER (1) yields a VocabViewHolder and
     * TYPE_VOCAB (2) a VocabItemHolder; passing parent with attachToRoot false keeps its layout
     * params without attaching the view here.
     */
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseViewHolder<out ListItem, out ItemClickListener> {
        return when (viewType) {
            TYPE_HEADER -> {
                val itemView = inflater.inflate(ReadingResourceIds2.biz_reading_root_detail_page_layout_header, parent, false)
                VocabViewHolder(itemView)
            }
            TYPE_VOCAB -> {
                val itemView = inflater.inflate(ReadingResourceIds2.biz_reading_root_detail_page_layout_vocab, parent, false)
                VocabItemHolder(itemView)
            }

            else -> throw IllegalArgumentException("Unknown type:$viewType")
        }
    }

    interface RootDetailListener : ItemClickListener {

        fun onVocabAction(position: Int, vocabId: String)

        fun onWordClick(position: Int, word: String, vocabId: String)

        fun playAudio(view: ImageView, audioName: String?, urls: List<String>?, audioType: AudioType)
    }

    companion object {

        /**
         * Only TYPE_VOCAB is public, so outside code can refer to the vocab type but not the
         * header type.
         */
        private const val TYPE_HEADER = 1
        const val TYPE_VOCAB = 2
    }
}
