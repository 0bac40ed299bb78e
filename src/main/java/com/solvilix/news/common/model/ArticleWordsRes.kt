/*
 * Holds a nullable list of vocabulary entries plus ipp, page and total counters, all mutable.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep
import com.solvilix.api.vocabularybook.model.VocabularyInfo

@Keep
class ArticleWordsRes {
    var objects: List<VocabularyInfo>? = null
    var ipp = 0
    var page = 0
    var total = 0
}
