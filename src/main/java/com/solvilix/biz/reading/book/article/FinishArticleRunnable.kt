/*
 * Runnable that picks a holder callback by the bean's wasFinished flag: onWordHighlightCancel when
 * finished, otherwise onPageChange with usedTime.
 */
package com.solvilix.biz.reading.book.article

class FinishArticleRunnable(private val bean: ShareWebViewDataBean.WebFinishArticleBean,
                            private val holder: WebViewHolder
) : Runnable {
    override fun run() {
        if (bean.wasFinished) {
            // Nothing happens in either branch when the holder has no callback.
            val extra = holder.getCallback()
            extra?.onWordHighlightCancel()
        } else {
            val extra = holder.getCallback()
            extra?.onPageChange(bean.usedTime.toInt())
        }
    }

}
