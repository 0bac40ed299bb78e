/*
 * Builds an intent for NativeHandBookSharingActivity that carries the given article id and sets
 * is_book to false.
 */
package com.solvilix.news.review.news.activity

import android.content.Context
import android.content.Intent
import com.solvilix.news.common.web.NativeHandBookSharingActivity

class NewsAchievementActivity: NativeHandBookSharingActivity() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context, articleId: String): Intent {
            val intent = Intent(context, NativeHandBookSharingActivity::class.java)
            intent.putExtra("extra_article_id", articleId)
            intent.putExtra("is_book", false)
            return intent
        }
    }
}
