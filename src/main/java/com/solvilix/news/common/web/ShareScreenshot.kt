/*
 * Turns web-page coordinates and a channel into a screenshot-and-share-image request, then passes
 * it to handleOptions.
 */
package com.solvilix.news.common.web

import com.solvilix.news.common.web.NewsNativeBaseActivity.ShareWebViewDataBean

suspend fun NewsNativeBaseActivity.shareScreenshot(
    channel: Int,
    startX: Float,
    startY: Float,
    endX: Float,
    endY: Float
) {
    log("share:$channel    x:$startX   y:$startY    width:$endX    height$endY")
    val options = arrayOf("screenshot", "shareImg")
    val bean = ShareWebViewDataBean()
    // Only a non-empty rectangle is scaled to pixels. For example, start 10,20 and end 110,70 at
    // scale 2 give x 20, y 40, width 200 and height 100. Otherwise the bean keeps its default
    // region.
    if (endX > startX && endY > startY) {
        bean.x = (startX * webView.getScale()).toInt()
        bean.y = (startY * webView.getScale()).toInt()
        bean.width = ((endX - startX) * webView.getScale()).toInt()
        bean.height = ((endY - startY) * webView.getScale()).toInt()
    }
    bean.options = options
    // Channels 1 and 2 are swapped between the page's numbering and the bean's; other values pass
    // through unchanged.
    bean.channel = when (channel) {
        1 -> 2
        2 -> 1
        else -> channel
    }
    // Only channel 3 receives a fixed topic text.
    if (channel == 3) {
        //硬编码
        bean.topic = "示例应用，陪你用英文看世界。"
    }
    handleOptions(bean)
}
