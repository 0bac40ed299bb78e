package com.solvilix.news.review

import android.content.Context
import android.content.Intent
import com.solvilix.news.common.web.NativeHandBookSharingActivity

/**
 * The achievement page shown once an article or a book chapter is finished: the check-in share
 * page of that article.
 */
class AchievementActivity : NativeHandBookSharingActivity() {

    override fun isBookType(): Boolean {
        return intent?.getBooleanExtra(EXTRA_FROM_BOOK, false) ?: false
    }

    companion object {
        private const val EXTRA_ARTICLE_ID = "extra_article_id"
        private const val EXTRA_FROM_BOOK = "is_book"
        private const val EXTRA_REVIEW_DATA = "review_page_data"
        private const val EXTRA_GO_REVIEW = "go_review"

        @JvmStatic
        fun createIntent(context: Context, articleId: String?, reviewData: String?, fromBook: Boolean): Intent {
            return createIntentWithGoReview(context, articleId, reviewData, fromBook, false)
        }

        /**
         * reviewData is the finished article's review data as JSON; goReview asks for the word
         * review to follow the page.
         */
        @JvmStatic
        fun createIntentWithGoReview(
            context: Context,
            articleId: String?,
            reviewData: String?,
            fromBook: Boolean,
            goReview: Boolean
        ): Intent {
            val intent = Intent(context, AchievementActivity::class.java)
            intent.putExtra(EXTRA_ARTICLE_ID, articleId)
            intent.putExtra(EXTRA_FROM_BOOK, fromBook)
            intent.putExtra(EXTRA_REVIEW_DATA, reviewData)
            intent.putExtra(EXTRA_GO_REVIEW, goReview)
            return intent
        }
    }
}
