/*
 * Shows the check-in page at the end of a lesson. It builds a ReviewApi that takes the review from
 * the server and the user from UserStore, then hands it to a CheckInViewModel. It renders the view
 * model's states: a loading indicator, then either the bound review or a long toast with the
 * error. Both the back and done buttons return to the overview.
 */
package com.solvilix.biz.phoneme.lesson

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import api.ApiServiceFactory
import app.phoneme.PhonemeCache
import com.solvilix.biz.common.UserStore
import com.solvilix.biz.phoneme.common.ImageLoader
import com.solvilix.biz.phoneme.common.PhonemeBaseActivity
import com.solvilix.biz.phoneme.data.model.Review
import com.solvilix.biz.phoneme.widget.LoadingIndicator.LoadingIndicatorHelper
import com.solvilix.news.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import user.model.UserInfo2
import kotlin.jvm.JvmStatic

/** The check-in page that ends a lesson. */
class CheckInActivity : PhonemeBaseActivity() {

    private lateinit var viewModel: CheckInViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.phoneme_activity_checkin)

        findViewById<android.view.View>(R.id.btn_back).setOnClickListener { navigateToOverview() }
        findViewById<android.view.View>(R.id.btn_checkin_done).setOnClickListener { navigateToOverview() }

        val reviews = ReviewRepositoryImpl(ApiServiceFactory.PhonemeApiProviderInstance.create(this))
        val appContext = applicationContext
        // The review comes from the server; the user shown is the signed-in one.
        val api = object : ReviewApi {
            override suspend fun getReview(lessonId: String): Review = reviews.getReview(lessonId)

            override suspend fun getLessonStatus(): UserInfo2 {
                // With no stored user, avatar and nickname both become empty strings, and
                // bindState then skips the avatar load.
                val user = UserStore.getUser(appContext)
                return UserInfo2(user?.avatar.orEmpty(), user?.nickname.orEmpty())
            }
        }
        viewModel = ViewModelProvider(this, CheckInViewModel.Factory(api)).get(CheckInViewModel::class.java)
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.state.collect { state ->
                when (state) {
                    is LessonReviewState.LessonReviewLoading -> LoadingIndicatorHelper.show(this@CheckInActivity)
                    is LessonReviewState.Success -> {
                        LoadingIndicatorHelper.hide(this@CheckInActivity)
                        bindState(state)
                    }
                    is LessonReviewState.Error -> {
                        LoadingIndicatorHelper.hide(this@CheckInActivity)
                        Toast.makeText(this@CheckInActivity, state.message, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
        // Loads only on first creation; after recreation, the view model kept by ViewModelProvider
        // is reused and the request is not sent again. The lesson id, its index and the total come
        // from PhonemeCache, and a missing id is passed as an empty string.
        if (savedInstanceState == null) {
            viewModel.loadLesson(PhonemeCache.getSelectedId().orEmpty(), PhonemeCache.getIndex(), PhonemeCache.getTotal())
        }
    }

    private fun bindState(state: LessonReviewState.Success) {
        findViewById<TextView>(R.id.tv_checkin_nickname).text = state.user.nickname
        // An empty URL skips the load, leaving the avatar view as the layout set it.
        if (state.user.avatarUrl.isNotEmpty()) {
            ImageLoader.loadImageWithoutPlaceholder(findViewById<ImageView>(R.id.iv_checkin_avatar), state.user.avatarUrl)
        }
        // lessonIndex counts from 0, so index 2 of 10 lessons shows 3 / 10.
        findViewById<TextView>(R.id.tv_checkin_progress).text = "${state.lessonIndex + 1} / ${state.totalLessonCount}"
        // Phonemes with contents a and b show as a & b.
        findViewById<TextView>(R.id.tv_checkin_phonemes).text = state.review.phonemes.joinToString(" & ") { it.content }
        // BayRTXParser turns the formatted sentence into styled text with a fixed colour.
        findViewById<TextView>(R.id.tv_checkin_sentence).text = com.solvilix.biz.phoneme.common.BayRTXParser.toSpannable(
            state.review.sentence.formattedContentEn,
            android.graphics.Color.parseColor("#1D3E3E")
        )
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, CheckInActivity::class.java)
    }
}
