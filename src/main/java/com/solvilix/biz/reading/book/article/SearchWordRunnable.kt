/*
 * Runnable that passes the search-word bean's source and position fields to onNoteSave on the
 * holder's callback, when a callback is set.
 */
package com.solvilix.biz.reading.book.article

class SearchWordRunnable(private val holder: WebViewHolder,
                         private val bean: ShareWebViewDataBean.WebSearchWordBean
) : Runnable {
    override fun run() {
        val extra = holder.getCallback()
        extra?.onNoteSave(bean.sourceSummary, bean.articleID, bean.paragraphID, bean.sentenceID,
                bean.sentenceForWSD, bean.sourceName, bean.sourceContent)
    }

}
