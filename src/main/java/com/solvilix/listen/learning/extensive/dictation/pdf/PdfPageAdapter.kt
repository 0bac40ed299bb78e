/*
 * A RecyclerView adapter with two row kinds chosen by Page.type. Type 2 inflates the footer
 * binding, and every other type inflates a page binding that shows the Page's bitmap. setData
 * replaces the whole list and redraws every row.
 */
package com.solvilix.listen.learning.extensive.dictation.pdf

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.news.databinding.LayoutExtensiveDailyDictationPdfFooterBinding
import com.solvilix.news.databinding.LayoutExtensiveDailyDictationPdfPageItemBinding

/**
 * Shows the rendered PDF pages (type 1) and the footer entry (type 2) that closes the list.
 */
class PdfPageAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The type defaults to 1, a page row. A footer entry uses type 2 and needs no bitmap.
     */
    data class Page(val type: Int = 1, val data: Bitmap? = null)

    private val pages = arrayListOf<Page>()

    /**
     * The entries are copied into the adapter's own list, so later changes to the passed list are
     * not seen until setData is called again.
     */
    fun setData(list: List<Page>) {
        pages.clear()
        pages.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = pages[position].type

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // Any viewType other than 2, not only 1, gets a page holder.
        return if (viewType == 2) {
            FooterHolder(LayoutExtensiveDailyDictationPdfFooterBinding.inflate(inflater, parent, false))
        } else {
            PageHolder(LayoutExtensiveDailyDictationPdfPageItemBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Footer rows need no binding. A page with null data clears the image left over from the
     * recycled row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PageHolder) {
            holder.binding.pdfPageIv.setImageBitmap(pages[position].data)
        }
    }

    class PageHolder(val binding: LayoutExtensiveDailyDictationPdfPageItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    class FooterHolder(val binding: LayoutExtensiveDailyDictationPdfFooterBinding) :
        RecyclerView.ViewHolder(binding.root)
}
