package com.solvilix.biz.reading.book.article

/**
 * Each call shares the PDF at WebViewHolder.getPdfPathOf() using the holder's activity.
 */
private class WebViewHolderSharePdfAction(val holder: WebViewHolder) : () -> Unit {
    override fun invoke() {
        holder.shareFile(
            holder.getActivity(), WebViewHolder.getPdfPathOf()
        )
    }
}
