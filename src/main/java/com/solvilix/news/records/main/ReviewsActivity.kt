/*
 * Hosts a single review list whose behaviour lives in a ReviewViewHolder bound to the inflated
 * layout. The activity records a page view on creation, passes every activity result to the holder
 * and detaches it on destroy.
 */
package com.solvilix.news.records.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.solvilix.news.R
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.databinding.ActivityReviewsBinding
import com.solvilix.news.records.main.view.ReviewViewHolder
import tracking.TrackHelper

class ReviewsActivity: NewsActivity() {

    private lateinit var binding: ActivityReviewsBinding

    private lateinit var reviewHolder: ReviewViewHolder

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, ReviewsActivity::class.java)
        }
    }

    override fun findToolbarById(): Toolbar {
        return this.findViewById(R.id.toolbar_white)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on unfiltered, and the holder decides from the request and result
        // codes whether to act.
        reviewHolder.updateReviewFromResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReviewsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Built after setContentView because it needs the inflated review layout from the binding.
        reviewHolder = ReviewViewHolder(this, binding.layoutReview)

        TrackHelper.getInstance().trackMyReviewPv()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the holder when the activity is destroyed.
        reviewHolder.detach()
    }

}
