/*
 * Carries the data a web page passes in for sharing: a capture rectangle with width and height
 * weights, share text, link, topic and channel, and option strings that can be compared against
 * the OPTION_ constants. The bitmap fields are marked @Transient, so serializers that honor the
 * transient modifier leave them out. The nested classes carry payloads for word lookup, note flags
 * and finishing an article, and @Keep keeps their names through shrinking.
 */
package com.solvilix.biz.reading.book.article

import android.graphics.Bitmap
import androidx.annotation.Keep

@Keep
data class ShareWebViewDataBean(
    var x: Int = 0,
    var y: Int = 0,
    var width: Int = 0,
    var height: Int = 0,
    var widthWeight: Int = 3,
    var heightWeight: Int = 4,
) {
    var thumburl: String? = null
    var title: String? = null
    var description: String? = null
    var link: String? = null
    var channel: Int? = null
    var topic: String? = null
    var options: Array<String>? = null
    var copyText: String? = null

    @Transient
    var screenBitMap: Bitmap? = null

    /**
     * Holds several captures next to the single screenBitMap; each instance starts with its own
     * empty list.
     */
    @Transient
    val screenBitMaps = mutableListOf<Bitmap>()

    companion object {
        const val OPTION_CREATE_PDF_AND_SHARE = "pdf" //制作pdf并分享
        const val OPTION_COPY_TEXT_TO_CLIPBOARD = "copy" //复制文本到剪切板
        const val OPTION_SCREEN_SHOT = "screenshot" //截图
        const val OPTION_SHARE_LINK = "shareLink" //分享链接
        const val OPTION_SHARE_IMG = "shareImg" //分享图片
        const val OPTION_SAVE = "save"
        const val OPTION_SLICE = "slice"
        const val OPTION_UPLOAD_IMAGE = "upload"
        const val XIAOHONGSHU_PRE_URL = "https://www.xiaohongshu.com/page/topics"
    }

    @Keep
    class WebSearchWordBean constructor(
        val sourceSummary: String,
        val articleID: String?,
        val paragraphID: String?,
        val sentenceID: String?,
        val sentenceForWSD: String?,
        val sourceName: String?,
        val sourceContent: String?
    )

    @Keep
    class WebNoteFlagBean constructor(
        val paragraphID: String,
        val sentenceID: String? = null,
        val quoteContent: String? = null,
        val noteEntry: String? = null
    )

    @Keep
    class WebFinishArticleBean constructor(
        val wasFinished: Boolean,
        val usedTime: Double
    )
}
