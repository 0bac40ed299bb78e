package com.solvilix.news.review.reader.activity

import android.content.Context
import android.content.Intent
import com.solvilix.news.common.web.NativeHandBookSharingActivity

class ReaderAchievementActivity: NativeHandBookSharingActivity() {
    companion object {
        @JvmStatic
        fun newIntent(context: Context, articleId: String?): Intent {
            // Carries the book article id, and marks it as a book through "is_book" = true.
            val intent = Intent(context, NativeHandBookSharingActivity::class.java)
            intent.putExtra("extra_article_id", articleId)
            intent.putExtra("is_book", true)
            return intent
        }
    }
}
