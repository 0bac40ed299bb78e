/*
 * Pairs a news article with its recommendation text; @Keep protects it from code shrinking.
 */
package com.solvilix.news.home.reading.model

import androidx.annotation.Keep
import com.solvilix.news.common.model.NewsArticle

@Keep
data class DailyRecommendation(val article: NewsArticle, val recommendationText: String)
