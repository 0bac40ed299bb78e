/*
 * Binds a MarkedData item into a marked-passage row with content, an optional translation,
 * sticker, date and source line, and reports row clicks to MarkedListener. The init block caches
 * the views and three padding sizes. bind sets each view's text and visibility for both the
 * present and the absent case, using formatDate for the date label, and replaces the click handler
 * so it captures the current item.
 */
package app.news.adapter2

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.ext.dimenToPixelSize
import app.reading.adapter.MarkedAdapter
import app.widget.util.DateFormats
import com.solvilix.bays4.Bays4Handler
import com.solvilix.biz.reading.model.api.Source
import com.solvilix.biz.reading.model.api.Sticker
import com.solvilix.news.R
import com.solvilix.news.misc.image.ImageLoader
import recycler.BaseViewHolder
import recycler.ListItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MarkedReviewHolder(
    itemView: View,
    private val imageLoader: ImageLoader
) : BaseViewHolder<MarkedReviewHolder.MarkedData, MarkedAdapter.MarkedListener>(itemView) {

    /**
     * Both formats use Locale.CHINA: fullDateFormat parses the stored string and formats dates
     * that are not in the current year, and shortDateFormat formats the rest.
     */
    private val fullDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    private val shortDateFormat = SimpleDateFormat("MM-dd", Locale.CHINA)

    private val languageLabelView: View
    private val sourceView: TextView
    private val contentView: TextView
    private val createdAtView: TextView
    private val translateView: TextView
    private val stickerView: ImageView
    private val marginView: View

    private val padding12: Int
    private val padding4: Int
    private val padding23: Int

    init {
        languageLabelView = findViewById(R.id.iv_book_language_label)
        sourceView = findViewById(R.id.marked_tv_source)
        contentView = findViewById(R.id.marked_tv_content)
        createdAtView = findViewById(R.id.marked_tv_createAt)
        translateView = findViewById(R.id.marked_tv_translate)
        stickerView = findViewById(R.id.marked_iv_sticker)
        marginView = findViewById(R.id.margin)

        val context = getContext()
        padding12 = context.dimenToPixelSize(R.dimen.padding12)
        padding4 = context.dimenToPixelSize(R.dimen.padding4)
        padding23 = context.dimenToPixelSize(R.dimen.padding23)
    }

    private fun formatDate(date: String): String {
        // An unparseable string falls back to the current time, so a bad date is shown as "今日".
        var createdAt = Date()
        try {
            createdAt = fullDateFormat.parse(date) ?: Date()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // A date that DateFormats.isToday accepts gives "今日", one that passes isThisYear gives the
        // MM-dd form, and anything else gives the full yyyy-MM-dd form.
        return when {
            DateFormats.isToday(createdAt.time) -> "今日"
            DateFormats.isThisYear(createdAt) -> shortDateFormat.format(createdAt)
            else -> fullDateFormat.format(createdAt)
        }
    }

    override fun bind(data: MarkedData?) {
        // Null data leaves the views as they were last bound.
        data ?: return

        // isEn is true when the source has a non-empty bookId, and a null source gives false. Only
        // the click callback uses it.
        val isEn = !TextUtils.isEmpty(data.source?.bookId)
        val unknownSource = TextUtils.isEmpty(data.source?.sourceName)

        // The text is cleared when hidden, so a reused view does not keep a previous item's date.
        createdAtView.text = if (data.dateShown) formatDate(data.createdAtText) else ""
        createdAtView.isVisible = data.dateShown

        contentView.text = data.content
        // TextUtils.isEmpty treats null and "" alike, so either one hides the translation and
        // clears its text.
        if (TextUtils.isEmpty(data.translation)) {
            translateView.isVisible = false
            translateView.text = ""
        } else {
            translateView.isVisible = true
            translateView.text = Bays4Handler.convert(data.translation)
        }

        // The sticker shows only with a non-empty imageUrl; a null sticker also skips loading.
        stickerView.isVisible = TextUtils.isEmpty(data.sticker?.imageUrl).not()
        data.sticker?.let {
            imageLoader.loadUrl(it.imageUrl).into(stickerView)
        }

        // When the source line is shown the spacer is hidden; otherwise both source views are
        // hidden and the spacer is shown.
        if (data.sourceShown) {
            marginView.isVisible = false
            sourceView.text = "来源：${data.source?.sourceName}"
            sourceView.isVisible = !unknownSource
            languageLabelView.isEnabled = data.enabled
            // Left padding is padding23 with the language label visible and padding12 without it.
            // Right padding is padding4 either way.
            if (data.languageLabelVisible) {
                languageLabelView.isVisible = true
                sourceView.setPadding(padding23, 0, padding4, 0)
            } else {
                languageLabelView.isVisible = false
                sourceView.setPadding(padding12, 0, padding4, 0)
            }
        } else {
            sourceView.isVisible = false
            languageLabelView.isVisible = false
            marginView.isVisible = true
        }

        itemView.setOnClickListener {
            // The listener is read at click time, so a null listener makes the click do nothing.
            val listener = getListener()
            listener?.onMarkedUpdated(
                isEn,
                data.source?.articleId,
                data.source?.paragraphId,
                data.source?.isEnLanguage()
            )
        }
    }

    class MarkedData(private val type: Int) : ListItem(type) {

        var bookId: String? = null
        var sourceName: String? = null
        var paragraphId: String? = null
        var dateShown: Boolean = false
        var createdAtText: String = ""
        var content: String? = null
        var source: Source? = null
        var enabled: Boolean = true
        var sourceShown: Boolean = true
        var languageLabelVisible: Boolean = false

        var sticker: Sticker? = null
        var translation: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MarkedData) return false
            if (type != other.type) return false
            return true
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }

        override fun toString(): String {
            return "MarkedData(type=$type)"
        }


    }
}
