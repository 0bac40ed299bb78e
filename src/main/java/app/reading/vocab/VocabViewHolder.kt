/*
 * Binds one word entry of the root detail list: word, optional importance label, meaning,
 * related-word count, content and pronunciation. Fonts and child views are resolved once per
 * holder, so each bind only sets text and visibility. A null item leaves the row unchanged.
 */
package app.reading.vocab

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.reading.res.ReadingStringIds
import app.reading.res.ViewIds
import com.solvilix.biz.reading.root.RootDetailAdapter
import com.solvilix.biz.reading.utils.FontTypefaces
import recycler.BaseViewHolder
import recycler.ListItem

class VocabViewHolder(itemView: View) :
    BaseViewHolder<VocabViewHolder.VocabItem, RootDetailAdapter.RootDetailListener>(itemView) {

    /**
     * Three Inter weights are loaded once per holder and applied in init, since they do not vary
     * per item.
     */
    private val pronFont: Typeface = FontTypefaces.loadFont(getContext(), FontTypefaces.INTER_REGULAR)
    private val wordFont: Typeface = FontTypefaces.loadFont(getContext(), FontTypefaces.INTER_SEMI_BOLD)
    private val contentFont: Typeface = FontTypefaces.loadFont(getContext(), FontTypefaces.INTER_BOLD)

    private val wordView = findViewById(ViewIds.root_tv_content) as TextView
    private val importantLabel = findViewById(ViewIds.root_important_label) as TextView
    private val meaningView = findViewById(ViewIds.root_tv_mean) as TextView
    private val relatedVocabsView = findViewById(ViewIds.root_tv_vocabs) as TextView
    private val contentView = findViewById(ViewIds.content) as TextView
    private val pronView = findViewById(ViewIds.pron) as TextView

    init {
        wordView.setTypeface(wordFont)
        contentView.setTypeface(contentFont)
        pronView.setTypeface(pronFont)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: VocabItem?) {
        item ?: return

        importantLabel.text = getContext().getString(ReadingStringIds.biz_reading_ws_important)

        wordView.text = item.word
        importantLabel.visibility = if (item.important) View.VISIBLE else View.GONE

        meaningView.text = item.meaning
        // TextUtils.isEmpty covers both null and empty meanings, hiding the line in either case.
        meaningView.visibility = if (TextUtils.isEmpty(item.meaning)) View.GONE else View.VISIBLE

        relatedVocabsView.text = "相关词 ${item.relatedCount}"
        // Only a count of exactly 0 hides the line; e.g. a count of 3 shows the fixed prefix
        // followed by 3.
        relatedVocabsView.visibility = if (item.relatedCount == 0) View.GONE else View.VISIBLE

        contentView.text = item.content
        pronView.text = item.pronunciation
    }

    /**
     * Fields default to null, 0 and false, so an item left unset hides the label, the meaning and
     * the related line.
     */
    class VocabItem(viewType: Int) : ListItem(viewType) {
        var word: String? = null
        var meaning: String? = null
        var pronunciation: String? = null
        var relatedCount = 0
        var important = false
        var content: String? = null
    }
}
