/*
 * Builds a screenshot share bean and hands it to handleOptions.
 */
package com.solvilix.biz.reading.book.article

internal suspend fun WebViewHolder.shareScreenshot(width: Float, x: Float,
                                                   height: Float, y: Float, channel: Int) {
    // Width 400, x 0, height 300, y 100 gives (300-100)/(400-0) = 0.5; otherwise the old ratio
    // stays.
    if (width > x && height > y) {
        screenshotRatio = (height - y) * 1.0f / (width - x)
    }
    val options = arrayOf("screenshot", "shareImg")
    val bean = ShareWebViewDataBean()
    bean.options = options
    // Channels 1 and 2 swap and others pass through; the topic check below uses the unswapped
    // channel.
    bean.channel = when (channel) {
        1 -> 2
        2 -> 1
        else -> channel
    }
    if (channel == 3) {
        bean.topic = "晨读小站，陪你用英文看世界。"
    }
    handleOptions(bean)
}
