/*
 * Wraps article share settings; the sentence share config may be null.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

@Keep
class ArticleShareConfigModel(
    //分享配置
    val sentenceShareInfo: SentenceShareConfigModel?,
)
