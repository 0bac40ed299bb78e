/*
 * Binds one note row in a reading list: the note text, either a quoted passage or an HTML-rendered
 * source sentence with an expand or collapse toggle, a vote count, an optional topic tag, the
 * source name and an optional creation date. The nested Note2 item carries the displayed values,
 * and bind copies them onto views looked up once when the holder is built. Each tap reports
 * layoutPosition, and sometimes note fields, to the adapter's NoteListener. bind reads expanded
 * and voted but never writes them. The collapsed sentence is measured after layout, so the toggle
 * appears only when the text runs past three lines.
 */
package app.news.adapter2

import android.text.DynamicLayout
import android.text.Layout
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.ext.dimenToPixelSize
import app.reading.adapter.NoteAdapter
import app.widget.util.DateFormats
import com.arialyy.aria.R
import com.solvilix.biz.common.utils.FontUtils
import com.solvilix.biz.reading.model.api.Source
import com.solvilix.biz.reading.model.api.UGCTopic
import com.solvilix.biz.reading.model.api.UgcPermission
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import recycler.BaseViewHolder
import recycler.ListItem

class NoteViewHolder2(itemView: View) : BaseViewHolder<NoteViewHolder2.Note2, NoteAdapter.NoteListener>(itemView) {

    private val typeface = FontUtils.getTypeface(context, "Roboto-Regular.otf")

    /**
     * Both formats are reused across binds, and fullDateFormat also parses createdAt, so the
     * incoming string is read as year-month-day.
     */
    private val fullDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    private val shortDateFormat = SimpleDateFormat("MM-dd", Locale.CHINA)

    private val contentText: TextView = findViewById(com.solvilix.news.R.id.tv_note_content)
    private val sentenceText: TextView = findViewById(com.solvilix.news.R.id.tv_note_sentence)
    private val quoteLabel: View = findViewById(com.solvilix.news.R.id.note_quote_label)
    private val quoteText: TextView = findViewById(com.solvilix.news.R.id.tv_note_quote)
    private val voteText: TextView = findViewById(com.solvilix.news.R.id.tv_note_vote)
    private val editIcon: ImageView = findViewById(com.solvilix.news.R.id.iv_note_edit)
    private val expandButton: TextView = findViewById(com.solvilix.news.R.id.tv_expand_btn)
    private val sourceText: TextView = findViewById(com.solvilix.news.R.id.note_tv_source)
    private val createdAtText: TextView = findViewById(com.solvilix.news.R.id.note_tv_createAt)
    private val languageLabel: View = findViewById(com.solvilix.news.R.id.iv_book_language_label)
    /**
     * Looks up the same id as expandButton, so both fields refer to the toggle view: visibility is
     * set through this field, the label and click through the other.
     */
    private val expandToggle = findViewById<TextView>(com.solvilix.news.R.id.tv_expand_btn)
    private val paraLabel: View = findViewById(com.solvilix.news.R.id.note_para_label)
    private val tagText = findViewById<TextView>(com.solvilix.news.R.id.note_tv_tag)

    /**
     * Start paddings for sourceText: paddingIndent leaves room when the language label is shown,
     * paddingMedium is used otherwise, and paddingSmall is the end padding in both cases.
     */
    private val paddingMedium = context.dimenToPixelSize(R.dimen.padding12)
    private val paddingSmall = context.dimenToPixelSize(R.dimen.padding6)
    private val paddingIndent = context.dimenToPixelSize(R.dimen.padding23)

    /**
     * Picks a label: the today text for the current day, month-day within the current year, and
     * full year-month-day for anything older.
     */
    private fun formatDisplayDate(createdAt: String): String {
        // A string that fails to parse falls back to the current time, so it renders as today
        // instead of failing the bind.
        val date = try {
            fullDateFormat.parse(createdAt) ?: Date()
        } catch (e: Exception) {
            e.printStackTrace()
            Date()
        }
        return when {
            DateFormats.isToday(date.time) -> "今日"
            DateFormats.isThisYear(date) -> shortDateFormat.format(date)
            else -> fullDateFormat.format(date)
        }
    }

    // 原文超过三行时才显示展开按钮
    private fun updateExpandVisibility(textView: TextView, holder: NoteViewHolder2) {
        // Lays out the full text at the view's current width without the view's maxLines, so
        // lineCount is the real total even while collapsed; e.g. a sentence wrapping to five lines
        // gives 5 and shows the toggle, while one of three lines gives 3 and hides it.
        val check = DynamicLayout(
                textView.text,
                textView.paint,
                textView.width,
                Layout.Alignment.ALIGN_NORMAL,
                textView.lineSpacingMultiplier,
                textView.lineSpacingExtra,
                true
        )
        holder.expandToggle.visibility = if (check.lineCount <= 3) View.GONE else View.VISIBLE
    }

    /**
     * Every view is set on each call because recycled holders keep the previous item's values; a
     * null item leaves the views untouched.
     */
    override fun bind(item: Note2?) {
        val note = item ?: return
        contentText.text = note.content

        // A non-empty quote shows the quote label and quote text and hides the sentence and
        // paragraph label; an empty or null quote does the reverse.
        val noQuote = TextUtils.isEmpty(note.quote)
        quoteLabel.visibility = if (!noQuote) View.VISIBLE else View.GONE
        quoteText.visibility = if (!noQuote) View.VISIBLE else View.GONE
        quoteText.text = note.quote
        sentenceText.visibility = if (!noQuote) View.GONE else View.VISIBLE
        paraLabel.visibility = if (!noQuote) View.GONE else View.VISIBLE

        if (!noQuote) {
            // Quotes have no collapse, so the toggle is hidden here and only the sentence branch
            // measures it.
            expandToggle.visibility = View.GONE
        } else {
            // Collapsed rows show at most three lines, the same threshold updateExpandVisibility
            // uses.
            sentenceText.maxLines = if (note.expanded) Integer.MAX_VALUE else 3
            sentenceText.text = HtmlCompat.fromHtml(note.sentence
                    ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
            // Posted so the measurement runs after layout, when width is known; before layout the
            // width can still be zero.
            sentenceText.post {
                updateExpandVisibility(sentenceText, this)
            }
        }
        sentenceText.typeface = typeface

        voteText.text = note.voteCount.toString()
        voteText.isSelected = note.voted
        // Listeners are replaced on every bind and read layoutPosition only when tapped, so a
        // recycled row reports its current position.
        voteText.setOnClickListener {
            listener?.onNoteRemoved(layoutPosition)
        }

        editIcon.setOnClickListener {
            listener?.onNoteClicked(layoutPosition)
        }

        // The label names the action a tap performs: collapse when expanded, expand when
        // collapsed.
        expandButton.text = if (note.expanded) "收起" else "展开"
        expandButton.setOnClickListener {
            // Passes the state from before the tap; this holder does not flip expanded itself.
            listener?.onNoteSelected(layoutPosition, note.expanded)
        }

        // With no topic the tag is cleared, so a recycled row does not keep the previous row's
        // tag.
        tagText.text = note.topic?.let {
            "# ${it.displayTitle}"
        } ?: ""

        // hasBookId is captured here and handed to onNoteSaved by whichever tap handler the branch
        // below installs.
        val sourceEmpty = TextUtils.isEmpty(note.source?.sourceName)
        val hasBookId = !TextUtils.isEmpty(note.source?.bookId)
        sourceText.text = if (sourceEmpty) "" else "来源：${note.source?.sourceName}"
        sourceText.visibility = if (!sourceEmpty) View.VISIBLE else View.GONE

        // The date is formatted only when shown; hidden rows get empty text.
        createdAtText.visibility = if (note.createdAtVisible) View.VISIBLE else View.GONE
        createdAtText.text = if (note.createdAtVisible) formatDisplayDate(note.createdAt
                ?: "") else ""

        // Interactive rows make only the source text tappable and may show the language label;
        // other rows make the whole item tappable and hide both the label and the source,
        // overriding the visibility set above.
        if (note.interactive) {
            // Clears a whole-row listener that an earlier non-interactive bind may have left on
            // this recycled holder.
            itemView.setOnClickListener(null)
            sourceText.setOnClickListener {
                listener?.onNoteSaved(hasBookId, note.noteId, note.noteText, note.enabled)
            }
            // enabled drives the label's enabled state and is also passed to onNoteSaved.
            languageLabel.isEnabled = note.enabled
            if (note.labelVisible) {
                languageLabel.visibility = View.VISIBLE
                sourceText.setPadding(paddingIndent, 0, paddingSmall, 0)
            } else {
                languageLabel.visibility = View.GONE
                sourceText.setPadding(paddingMedium, 0, paddingSmall, 0)
            }
        } else {
            itemView.setOnClickListener {
                listener?.onNoteSaved(hasBookId, note.noteId, note.noteText, note.enabled)
            }
            languageLabel.visibility = View.GONE
            sourceText.visibility = View.GONE
        }
    }

    /**
     * List item holding the values bind displays; the constructor's type becomes the ListItem view
     * type.
     */
    class Note2(private val type: Int) : ListItem(type) {

        var content: String = ""

        // 原文句子
        var sentence: String? = ""

        var quote: String? = null

        var noteId: String = ""

        var noteText: String = ""

        var sourceLabel: String = ""

        var interactive: Boolean = true

        var layoutMode: Int = 1

        var createdAtVisible: Boolean = false

        var createdAt: String? = ""

        var expanded: Boolean = false

        var voted: Boolean = false

        var voteCount: Int = 0

        var topic: UGCTopic? = null

        var permission: UgcPermission? = null

        var source: Source? = null

        var labelVisible: Boolean = false

        var enabled: Boolean = true

        /**
         * Equality, hash and toString use only type, so two notes of the same type compare equal
         * whatever their content.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Note2) return false
            if (type != other.type) return false
            return true
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }

        override fun toString(): String {
            return "Note(type=$type)"
        }

    }
}
