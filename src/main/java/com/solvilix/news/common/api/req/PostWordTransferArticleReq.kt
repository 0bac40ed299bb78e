/*
 * Request body holding one article id; the news service sends it when posting recommended articles
 * and bilingual view logs.
 */
package com.solvilix.news.common.api.req

import androidx.annotation.Keep

@Keep
class PostWordTransferArticleReq(val articleId: String)
