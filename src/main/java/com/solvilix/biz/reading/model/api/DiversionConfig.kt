/*
 * Describes one diversion button in an article: its position key, label text, target page URL and
 * optional marketing component text.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

/**
 * 文章中各个入口的导流按钮配置
 */
@Keep
class DiversionConfig(
    /**
     * 导流按钮的位置
     */
    val position: String,
    /**
     * 按钮的文案
     */
    val buttonMsg: String,
    /**
     * 按钮的落地页地址
     */
    val buttonUrl: String,
    /**
     * 营销组件展示
     */
    val marketingComponentDisplay: Boolean,
    /**
     * 营销组件文案
     */
    val marketingComponentMsg: String
) {
    /**
     * Position key values, each paired with a _TEXT label constant.
     */
    companion object {
        //文章阅读页首个段落下方
        const val TYPE_LONG_DIFFICULT_TIP = "intricate_tip"
        /**
         * Identical to TYPE_LONG_DIFFICULT_ANSWER_TEXT, so these labels alone cannot distinguish
         * the two positions.
         */
        const val TYPE_LONG_DIFFICULT_TIP_TEXT = "长难句导流口"

        //全文句子详解侧上方
        const val TYPE_LONG_DIFFICULT_ANSWER = "intricate_answer"
        const val TYPE_LONG_DIFFICULT_ANSWER_TEXT = "长难句导流口"

        //全文词词详解侧上方
        const val TYPE_REVIEW_WORD = "word_review"
        const val TYPE_REVIEW_WORD_TEXT = "原句巩固导流口"

        //双语正文区上方
        const val TYPE_BILINGUAL = "bilingual"
        const val TYPE_BILINGUAL_TEXT = "官方翻译导流口"

        //文章书籍介绍区域
        const val TYPE_BOOK_SELL_DETAIL = "book_sale_page"
        const val TYPE_BOOK_SELL_DETAIL_TEXT = "书籍售卖页"

        ////主题导览区正文底部
        const val TYPE_PERUSE = "key_point"
        /**
         * The key value is key_point, not a form of the constant's name.
         */
        const val TYPE_PERUSE_TEXT = "精讲导流口"
    }

}
