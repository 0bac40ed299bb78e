/*
 * Parses the JSON into a share bean, replaces its options, then calls handleOptions.
 */
package com.solvilix.biz.reading.book.article

internal suspend fun WebViewHolder.shareWithOptions(data: String, options: Array<String>) {
    val bean = gson
            .fromJson(data, ShareWebViewDataBean::class.java)
    bean.options = options
    handleOptions(bean)
}
