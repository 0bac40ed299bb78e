/*
 * Builds sticker filter tabs. Each tab shows either a status label or a sticker image, plus a
 * sentence count and its selected state. StickerTabData carries the status code and the display
 * values, and bindView chooses the visible view from that code.
 */
package app.reading.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solvilix.news.R
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.ui.cview.tl.TabAdapter

class StickerTabItem(
  private val context: Context
) : TabAdapter<StickerTabItem.StickerTabData>(context) {

  override fun createView(layoutInflater: LayoutInflater, group: ViewGroup?): View {
    return layoutInflater.inflate(R.layout.marked_header_sticker_item, group, false)
  }

  private val imageLoader = ImageLoader(context)

  override fun bindView(rootView: View, data: StickerTabData) {
    val sticker = rootView.findViewById<ImageView>(R.id.marked_iv_sticker)
    val statusText = rootView.findViewById<TextView>(R.id.marked_tv_status)
    val countText = rootView.findViewById<TextView>(R.id.marked_tv_amount_inner)
    // Status 0 and 1 show a text label and hide the image, and 2 hides the label and loads
    // imageUrl. Any other value changes neither view's visibility.
    when (data.status) {
      Status.ALL, Status.NOT -> {
        sticker.visibility = View.GONE
        statusText.visibility = View.VISIBLE
        statusText.text = if(data.status == Status.ALL) "全部" else "未贴"
      }
      Status.ENABLE -> {
        sticker.visibility = View.VISIBLE
        statusText.visibility = View.GONE
        imageLoader.loadUrl(data.imageUrl).into(sticker)
      }
    }
    // A count of 0 or less shows a dash, and a count of 5 shows "5句".
    countText.text = if(data.sentenceCount > 0) "${data.sentenceCount}句" else "-"
    rootView.isSelected = data.isSelected()
  }

  class StickerTabData(
    name: String
  ) : TabAdapter.Tab(name) {
    /**
     * Holds a Status code, and the default 0 means ALL.
     */
    var status: Int = 0
    var stickerId: String? = null
    var imageUrl: String? = ""
    var sentenceCount: Int = 0
  }

  private object Status {
    const val ALL = 0
    const val NOT = 1
    const val ENABLE = 2
  }
}
