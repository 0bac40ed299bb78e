/*
 * Renders one word row of a review list through the multitype library. The holder's init styles
 * the content text and wires the audio icon and definition area to click handlers. bind fills the
 * word, shows the audio icon only when the audio data is usable, and switches between definition
 * and shade. Clicks reach the callbacks registered through configureListener as adapter positions,
 * and each click is logged to Sensors Analytics. Views are looked up with findViewById at each use
 * rather than kept in fields.
 */
package app.review.label

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import menu.IdRes2
import menu.LayoutRes2
import callback.ConfigBlock
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.base.ktx.applyContentStyle
import com.solvilix.biz.base.ktx.visibilityAfter
import com.solvilix.biz.base.ktx.visibilityAni
import com.solvilix.biz.base.ktx.visibilityBefore
import com.solvilix.biz.tp.words.cet.review.components.model.ReviewWordItem
import me.drakeet.multitype.ItemViewBinder

class ReviewWordItemAdapter : ItemViewBinder<ReviewWordItem, ReviewWordItemAdapter.ItemViewHolder>() {

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.findViewById<TextView>(IdRes2.word_item_tv_content).applyContentStyle()

            // The handlers are attached once per holder and read adapter.listener only at click
            // time, so they use whatever listener is configured then.
            itemView.findViewById<ImageView>(IdRes2.word_item_iv_audio).setOnClickListener {
                onAudioClicked(this@ReviewWordItemAdapter, itemView, this@ItemViewHolder, it)
            }

            itemView.findViewById<FrameLayout>(IdRes2.word_item_layout_definition).setOnClickListener {
                onDefinitionClicked(this@ReviewWordItemAdapter, this@ItemViewHolder, it)
            }
        }

        /**
         * This finds the audio icon again and passes it to the callback with
         * holder.adapterPosition. That position is RecyclerView.NO_POSITION (-1) when the holder
         * has no current position, and it is forwarded unchanged.
         */
        @SensorsDataInstrumented
        private fun onAudioClicked(
            adapter: ReviewWordItemAdapter,
            itemView: View,
            holder: ItemViewHolder,
            view: View
        ) {
            (adapter.listener)?.let { listener ->
                listener.audioClickListener?.invoke(
                    itemView.findViewById(IdRes2.word_item_iv_audio),
                    holder.adapterPosition
                )
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * This forwards only the position, under the same rule as the audio click: -1 is passed on
         * when the holder has no position.
         */
        @SensorsDataInstrumented
        private fun onDefinitionClicked(
            adapter: ReviewWordItemAdapter,
            holder: ItemViewHolder,
            view: View
        ) {
            (adapter.listener)?.let { listener ->
                listener.definitionClickListener?.invoke(holder.adapterPosition)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        fun bind(item: ReviewWordItem) {
            itemView.findViewById<TextView>(IdRes2.word_item_tv_content).text = item.word
            item.run {
                // Both checks must pass. For example, audioName " " with one URL is blank and
                // gives false, and so does any name with an empty URL list.
                val hasAudio = audioData.audioName.isNotBlank() && audioData.audioUrls.isNotEmpty()
                itemView.findViewById<View>(IdRes2.word_item_iv_audio).visibilityAni(hasAudio)
                bindDefinition(this)
            }
        }

        private fun bindDefinition(item: ReviewWordItem) {
            itemView.findViewById<TextView>(IdRes2.word_item_tv_definition).text = item.cnDefinition
            // The shade and the definition always receive opposite calls, chosen by
            // isDefinitionVisible. The definition text is assigned first in either case.
            if (item.isDefinitionVisible) {
                itemView.findViewById<View>(IdRes2.word_item_view_shade).visibilityAfter()
                itemView.findViewById<View>(IdRes2.word_item_tv_definition).visibilityBefore()
            } else {
                itemView.findViewById<View>(IdRes2.word_item_view_shade).visibilityBefore()
                itemView.findViewById<View>(IdRes2.word_item_tv_definition).visibilityAfter()
            }
        }
    }

    inner class ItemListeners {
        /**
         * This callback receives the audio ImageView and the adapter position of the clicked row.
         */
        var audioClickListener: ((icon: ImageView, index: Int) -> Unit)? =
            null
            private set
        var definitionClickListener: ConfigBlock<Int, Unit>? = null
            private set

        fun onDefinitionClick(action: ConfigBlock<Int, Unit>) {
            definitionClickListener = action
        }

        fun onAudioClick(action: (icon: ImageView, index: Int) -> Unit) {
            audioClickListener = action
        }
    }

    private var listener: ItemListeners? = null

    fun configureListener(listenerBuilder: ConfigBlock<ItemListeners, Unit>) {
        // This replaces any earlier ItemListeners, so callbacks not set in this block are null
        // afterwards. Holders pick up the new object on their next click.
        listener = ItemListeners().also(listenerBuilder)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: ReviewWordItem) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder {
        return ItemViewHolder(
            inflater.inflate(
                LayoutRes2.biz_tp_words_layout_review_word_item,
                parent,
                false
            )
        )
    }
}
