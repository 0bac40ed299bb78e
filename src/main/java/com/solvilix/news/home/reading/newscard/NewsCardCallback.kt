/*
 * Callbacks a news card fires for category, source tag, level, card and feedback taps; the
 * feedback hooks default to doing nothing.
 */
package com.solvilix.news.home.reading.newscard

import com.solvilix.news.home.reading.tab.model.FeedbackType

import recycler.BaseListAdapter

interface NewsCardCallback : BaseListAdapter.ItemClickListener {
    fun onCategoryClick(id: String?, name: String?)
    fun onSourceTagClick(id: String?, name: String?)
    fun onLevelClick(id: String?)
    fun onItemClick(
        articleId: String?, landingPage: String?,
        isRecommendArticle: Boolean,
        userWordsTransferStatus: Int,
        isStudiedArticle: Boolean
    )

    /**
     * Both feedback hooks have empty default bodies, so an implementer only overrides them when it
     * handles recommendation feedback.
     */
    fun onFeedbackExpanded(index: Int, expanded: Boolean) {}
    fun onFeedback(articleId: String?, type: FeedbackType, index: Int) {}
}
