package com.solvilix.biz.reading.book.article

/**
 * Each call shares the PDF at WebViewHolder.PDF_PATH using the holder's activity.
 */
private class WebViewHolderSharePdfAction(val holder: WebViewHolder) : () -> Unit {
    override fun invoke() {
        holder.shareFile(
            holder.getActivity(), WebViewHolder.PDF_PATH
        )
    }
}
