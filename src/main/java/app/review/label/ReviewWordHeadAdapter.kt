/*
 * Renders the headline row of a word review list through the multitype library. onCreateViewHolder
 * inflates the headline layout, and the holder's init styles the title, description and toggle
 * switch once per view. bind only copies isHiddenDefinition into the switch. Switch changes go
 * back through the adapter's HeadListenerBuilder to the callback that onToggle registered, and the
 * listener is read at each change.
 */
package app.review.label

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import menu.IdRes2
import menu.LayoutRes2
import callback.ConfigBlock
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.base.ktx.applyDescriptionStyle
import com.solvilix.biz.base.ktx.applyTitleStyle
import com.solvilix.biz.base.ktx.loadTypeface
import com.solvilix.biz.tp.words.cet.review.components.model.ReviewWordHead
import me.drakeet.multitype.ItemViewBinder

class ReviewWordHeadAdapter : ItemViewBinder<ReviewWordHead, ReviewWordHeadAdapter.HeadViewHolder>() {

    inner class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.findViewById<TextView>(IdRes2.word_head_tv_title).applyTitleStyle()
            itemView.findViewById<TextView>(IdRes2.word_head_tv_des).applyDescriptionStyle()

            itemView.findViewById<Switch>(IdRes2.word_head_toggle_paraphrase).apply {
                typeface = loadTypeface(
                    itemView.context,
                    "NotoSansHans-Medium.otf"
                )
                includeFontPadding = false
                // This listener is registered once per holder. Setting isChecked in bind invokes
                // it whenever the value changes, so toggleListener and click tracking also fire
                // during binding.
                setOnCheckedChangeListener { buttonView, isChecked ->
                    onToggleChanged(this@ReviewWordHeadAdapter, buttonView, isChecked)
                }
            }
        }

        @SensorsDataInstrumented
        private fun onToggleChanged(adapter: ReviewWordHeadAdapter, buttonView: CompoundButton, isChecked: Boolean) {
            (adapter.listener)?.toggleListener?.invoke(isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }

        fun bind(item: ReviewWordHead) {
            itemView.findViewById<Switch>(IdRes2.word_head_toggle_paraphrase).isChecked = item.isHiddenDefinition
        }
    }

    inner class HeadListenerBuilder {
        var toggleListener: ConfigBlock<Boolean, Unit>? = null
            /**
             * The private setter leaves onToggle as the only way to assign this from outside the
             * builder.
             */
            private set

        fun onToggle(action: ConfigBlock<Boolean, Unit>) {
            toggleListener = action
        }
    }

    private var listener: HeadListenerBuilder? = null

    fun configureListener(listenerBuilder: ConfigBlock<HeadListenerBuilder, Unit>) {
        // Each call builds a fresh builder, so callbacks not set in this block become null and
        // replace the earlier ones.
        listener = HeadListenerBuilder().also(listenerBuilder)
    }

    override fun onBindViewHolder(holder: HeadViewHolder, item: ReviewWordHead) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HeadViewHolder {
        // Passing parent with attachToRoot false gives the view its layout params and leaves
        // attaching it to RecyclerView.
        return HeadViewHolder(
            inflater.inflate(
                LayoutRes2.biz_tp_words_layout_review_word_headline,
                parent,
                false
            )
        )
    }
}
