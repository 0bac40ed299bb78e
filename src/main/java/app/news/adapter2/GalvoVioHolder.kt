/*
 * Binds a GalvoVio list item into a row with a cover and English and Chinese titles. The bold font
 * is loaded once per holder in init and applied to the English title on every bind. The three
 * views are looked up again with findViewById on each bind.
 */
package app.news.adapter2

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.font.FontLoader
import com.solvilix.biz.reading.model.api.UgcPermission
import com.solvilix.news.R
import com.solvilix.news.misc.image.ImageLoader
import recycler.BaseViewHolder
import recycler.ListItem

class GalvoVioHolder(itemView: View) : BaseViewHolder<GalvoVioHolder.GalvoVio, Any>(itemView) {

    private val imageLoader: ImageLoader
    private val typeface: Typeface?

    init {
        imageLoader = ImageLoader(itemView.context)
        // loadFont's result is kept as a nullable Typeface, and a null value is passed straight to
        // the English title.
        typeface = FontLoader.loadFont(itemView.context, R.font.roboto_bold)
    }

    override fun bind(data: GalvoVio?) {
        val titleEn = itemView.findViewById<TextView>(R.id.tv_title_en)
        val titleCn = itemView.findViewById<TextView>(R.id.tv_title_cn)
        val coverView = itemView.findViewById<ImageView>(R.id.iv_cover)

        imageLoader.loadFirstUrl(data?.covers)
            .placeholder(R.drawable.bg_shape_book_cover)
            .into(coverView)
        // With null data the English text is set to null, which TextView shows as empty, while the
        // Chinese title falls back to an empty string.
        titleEn.text = data?.titleEn
        titleEn.typeface = typeface
        titleCn.text = data?.titleCn ?: ""
    }

    class GalvoVio(private val type: Int) : ListItem(type) {
        var userName = ""
        var avatarUrl = ""
        var titleEn = ""
        var titleCn = ""
        var description = ""
        var covers: List<String>? = null
        var edited = false
        var replyCount = 0
        var permission: UgcPermission? = null

        /**
         * Equality and hashCode use only type and ignore every content field.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GalvoVio) return false
            if (type != other.type) return false
            return true
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }

        override fun toString(): String {
            return "GalvoVio(type=$type)"
        }
    }
}
