/*
 * Binds one vocabulary entry of a root-detail list into a recycled row. It shows the word with its
 * root highlighted, a pronunciation and audio button for the preferred accent, the definition, and
 * an add toggle. bind resets per-item view state because the holder is reused, then routes clicks
 * to the adapter's listener. Finally it posts updateOrientation, which stacks the word and
 * pronunciation vertically when they do not fit side by side.
 */
package app.reading.vocab

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.common.constant.AudioType
import com.solvilix.biz.reading.model.api.root.SingleRootVocab
import com.solvilix.biz.reading.model.api.root.VocabAudio
import com.solvilix.biz.reading.root.RootDetailAdapter.RootDetailListener
import com.solvilix.biz.reading.utils.AudioTypeResolver
import com.solvilix.biz.reading.utils.FontTypefaces
import app.reading.res.ReadingColors
import app.reading.res.ReadingDrawable
import app.reading.res.ViewIds
import recycler.BaseViewHolder
import recycler.ListItem

class VocabItemHolder(itemView: View) : BaseViewHolder<VocabItemHolder.VocabItem, RootDetailListener>(itemView) {

    private val highlightedColor = ContextCompat.getColor(context, ReadingColors.biz_reading_color_dbb069)
    private val boldFontSemiBold: Typeface = FontTypefaces.loadFont(context, FontTypefaces.INTER_SEMI_BOLD)
    private val tvVocabContent = findViewById(ViewIds.root_tv_vocab_content) as TextView
    private val tvVocabPron: TextView = findViewById(ViewIds.root_tv_vocab_pron) as TextView
    private val ivVocabAudio: ImageView = findViewById(ViewIds.root_iv_vocab_audio) as ImageView
    private val tvVocabDefn: TextView = findViewById(ViewIds.root_tv_vocab_defn) as TextView
    private val ivVocabAdd: ImageView = findViewById(ViewIds.root_iv_vocab_add) as ImageView
    private val llWord: LinearLayout = findViewById(ViewIds.root_layout_word) as LinearLayout
    /**
     * Captured once so that rows other than position 1 can restore it after a recycled holder had
     * the rounded background applied.
     */
    private val defaultBackground = itemView.background

    init {
        tvVocabContent.setTypeface(boldFontSemiBold)
    }

    /**
     * Switches to vertical when the pronunciation width, the content width and the content's end
     * margin together reach the row width. For example, a row of 300 with content 200, margin 10
     * and pronunciation 90 gives 300 >= 300, so the row goes vertical.
     */
    private fun updateOrientation() {
        val width = llWord.width
        val pronunWidth = tvVocabPron.width
        val contentWidth = tvVocabContent.width

        val margin = (tvVocabContent.layoutParams as LinearLayout.LayoutParams).marginEnd
        if (pronunWidth + contentWidth + margin >= width) {
            // 垂直方向展示
            llWord.orientation = LinearLayout.VERTICAL
        } else {
            llWord.orientation = LinearLayout.HORIZONTAL
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(data: VocabItem?) {
        // Runs before the null checks, so even an empty item gets the right background.
        if (adapterPosition == 1) {
            itemView.setBackgroundResource(ReadingDrawable.biz_reading_bg_shape_round_ffffff_top_8)
        } else {
            itemView.background = defaultBackground
        }
        data ?: return

        val vocab = data.vocab ?: return
        // Dashes are stripped so that a root like "-spect" matches inside "inspect", which becomes
        // "in" plus a coloured "spect". Every occurrence of the root is wrapped.
        val root = data.root.replace("-", "")
        // The mask drops alpha, so only the RGB part goes into the font colour. A null word stays
        // null and is shown as empty text.
        val content = vocab.word?.replace(
            root,
            "<font color=\"#${Integer.toHexString(highlightedColor and 0xffffff)}\">$root</font>"
        )

        tvVocabContent.text = when {
            TextUtils.isEmpty(content) -> ""
            else -> content?.let { HtmlCompat.fromHtml(it, 0) }
        }
        // The pronunciation, the audio icon and its click handler are cleared on each bind, so a
        // recycled row never keeps the previous word's audio.
        tvVocabPron.text = ""

        ivVocabAudio.visibility = View.GONE
        ivVocabAudio.setOnClickListener(null)
        val audios = vocab.audios
        if (!audios.isNullOrEmpty()) {
            // Only the first audio entry is used, with its UK or US variant chosen from the
            // resolved preference. An IPA of "ɪnˈspekt" is shown as "/ɪnˈspekt/".
            val audio: VocabAudio? = audios[0]
            val audioType = AudioTypeResolver.audioType(context)
            val audioWrapper = if (audioType == AudioType.UK) audio?.uk else audio?.us
            val urls = audioWrapper?.urls
            val wordStr = audioWrapper?.name
            val pron = audioWrapper?.ipa
            tvVocabPron.text = if (pron.isNullOrEmpty()) "" else "/$pron/"
            ivVocabAudio.visibility = if (urls.isNullOrEmpty()) View.GONE else View.VISIBLE
            ivVocabAudio.setOnClickListener { view ->
                listener?.playAudio(view as ImageView, wordStr, urls, audioType)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }

        tvVocabDefn.text = vocab.definition

        ivVocabAdd.isSelected = data.selected
        // The view's selected state, seeded from data.selected, decides the action: selected rows
        // call onVocabAction, and others call onWordClick with the word.
        ivVocabAdd.setOnClickListener { view ->
            if (view.isSelected) {
                listener?.onVocabAction(layoutPosition, data.vocab!!.vocabularyId)
            } else {
                listener?.onWordClick(layoutPosition, data.vocab!!.vocabularyId, data.vocab!!.word)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // 布局完成后计算布局
        llWord.post(::updateOrientation)
    }

    class VocabItem(
        viewType: Int,
    ) : ListItem(viewType) {
        /**
         * Must be assigned before bind, otherwise reading it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var root: String
        var vocab: SingleRootVocab? = null
        var selected = false
    }
}
