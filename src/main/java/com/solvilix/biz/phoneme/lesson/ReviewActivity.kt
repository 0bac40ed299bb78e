/*
 * Shows the review screen for the selected lesson. onCreate first reads the finish flag from the
 * intent, which picks both the intro chat bubble and which action buttons appear. It then builds a
 * ReviewViewModel over the phoneme API, starts collecting its state, and asks it to load the
 * review for the cached lesson id. Loading and error states toggle the loading indicator or show a
 * toast. A success fills the phoneme labels, the phoneme images, the sentence and the steps view.
 * TimeTracker is started in onStart and stopped in onStop, and StudyTimer is paused in onPause.
 */
package com.solvilix.biz.phoneme.lesson

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import res.Dimen
import res.Drawable
import app.resources.Id
import app.resources.Layout
import app.phoneme.PhonemeCache
import api.ApiServiceFactory
import com.solvilix.biz.phoneme.common.ImageLoader
import com.solvilix.biz.phoneme.common.PhonemeBaseActivity
import com.solvilix.biz.phoneme.common.TimeTracker
import com.solvilix.biz.phoneme.data.model.Phoneme
import com.solvilix.biz.phoneme.data.model.Review
import com.solvilix.biz.phoneme.widget.ChatBubbleView
import com.solvilix.biz.phoneme.widget.LoadingIndicator.LoadingIndicatorHelper
import db.StudyTimer
import kotlinx.coroutines.launch
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class ReviewActivity : PhonemeBaseActivity() {

    /**
     * Assigned only inside the try block of onCreate, so if anything before that assignment
     * throws, bindViewModel and loadReview are never reached.
     */
    private lateinit var viewModel: ReviewViewModel

    /**
     * Comes from the intent extra; true selects the finished-lesson bubble and buttons, false the
     * in-progress ones.
     */
    private var isFinish = false

    private lateinit var btnBack: android.widget.ImageButton

    private lateinit var chatBubble: ChatBubbleView
    private lateinit var phonemesRow: android.widget.LinearLayout
    private lateinit var phonemeImagesRow: android.widget.LinearLayout
    private lateinit var tvSentence: android.widget.TextView

    private lateinit var steps: com.solvilix.biz.phoneme.widget.StepsView

    private lateinit var btnComplete: android.widget.TextView
    private lateinit var btnStudyAgain: android.widget.TextView
    private lateinit var btnCheckin: android.widget.TextView
    private lateinit var btnSpacer: android.view.View

    private var repository: ReviewRepository? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layout.phoneme_activity_review)

        // A missing extra reads as false, giving the in-progress layout.
        isFinish = intent.getBooleanExtra(EXTRA_IS_FINISH, false)

        btnBack = findViewById(Id.btn_back)
        chatBubble = findViewById(Id.chat_bubble_intro)
        phonemesRow = findViewById(Id.phonemes_row)
        phonemeImagesRow = findViewById(Id.phoneme_images_row)
        tvSentence = findViewById(Id.tv_sentence)
        steps = findViewById(Id.steps)

        btnComplete = findViewById(Id.btn_complete)
        btnStudyAgain = findViewById(Id.btn_study_again)
        btnCheckin = findViewById(Id.btn_checkin)
        btnSpacer = findViewById(Id.btn_spacer)

        btnBack.setOnClickListener { navigateToOverview() }

        // Both helpers read isFinish, so they must run after it is set above.
        showIntroBubbles()
        updateActionButtons()

        if (repository == null) {
            // Any exception while creating the service, ViewModel, binding or loading is caught
            // here and ignored, leaving only the intro bubble and buttons on screen.
            try {
                val apiService = ApiServiceFactory.PhonemeApiProviderInstance.create(this)
                val repository = ReviewRepositoryImpl(apiService)
                val factory = ReviewViewModel.ViewModelFactory(repository)
                // ViewModelProvider returns the existing ReviewViewModel for this activity if one
                // survives a configuration change; the factory is used only when none exists.
                viewModel = androidx.lifecycle.ViewModelProvider(this, factory)
                    .get(ReviewViewModel::class.java)
                // Collection starts before loadReview so the initial Loading state is shown before
                // the request begins.
                bindViewModel()
                // A null selected id is passed on as an empty string; the repository decides what
                // that fetches.
                val lessonId = PhonemeCache.getSelectedId()
                viewModel.loadReview(lessonId.orEmpty())
            } catch (e: Exception) {
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Runs each time the screen loses the foreground, independently of the TimeTracker
        // start/stop pair in onStart and onStop.
        StudyTimer.pause()
    }

    override fun onStart() {
        super.onStart()
        TimeTracker.start()
    }

    override fun onStop() {
        super.onStop()
        TimeTracker.stop()
    }

    /**
     * Returns early if the views are not bound yet. Finished mode hides Complete and shows Study
     * Again and Check-in with the spacer between them. In-progress mode shows only Complete, which
     * also opens check-in.
     */
    private fun updateActionButtons() {
        if (!::btnComplete.isInitialized) {
            return
        }
        if (isFinish) {
            btnComplete.visibility = android.view.View.GONE
            btnStudyAgain.visibility = android.view.View.VISIBLE
            btnSpacer.visibility = android.view.View.VISIBLE
            btnCheckin.visibility = android.view.View.VISIBLE
            // setOnClickListener replaces any earlier listener, so calling this method again does
            // not stack handlers.
            btnStudyAgain.setOnClickListener {
                startActivity(LessonIndexActivity.createIntent(this))
            }
            btnCheckin.setOnClickListener {
                startActivity(CheckInActivity.createIntent(this))
            }
        } else {
            btnComplete.visibility = android.view.View.VISIBLE
            btnStudyAgain.visibility = android.view.View.GONE
            btnSpacer.visibility = android.view.View.GONE
            btnCheckin.visibility = android.view.View.GONE
            btnComplete.setOnClickListener {
                startActivity(CheckInActivity.createIntent(this))
            }
        }
    }

    /**
     * Chooses one of two three-segment messages whose middle segment is a Highlight, and skips
     * setting them if the bubble view is not bound.
     */
    private fun showIntroBubbles() {
        val bubblesList = if (isFinish) {
            listOf(
                ChatBubbleView.Bubble.Text("本课笔记已经为你整理好啦！学习发音也需要"),
                ChatBubbleView.Bubble.Highlight("温故而知新"),
                ChatBubbleView.Bubble.Text("哦~")
            )
        } else {
            listOf(
                ChatBubbleView.Bubble.Text("最后"),
                ChatBubbleView.Bubble.Highlight("总结复习"),
                ChatBubbleView.Bubble.Text("一下今天的内容吧！")
            )
        }
        if (::chatBubble.isInitialized) {
            chatBubble.setBubbles(bubblesList)
        }
    }

    /**
     * Collection uses Main.immediate, so the current Loading value is handled synchronously inside
     * onCreate. lifecycleScope keeps it collecting until the activity is destroyed. Any state
     * other than the three handled ones just hides the indicator.
     */
    private fun bindViewModel() {
        lifecycleScope.launch(kotlinx.coroutines.Dispatchers.Main.immediate) {
            viewModel.state.collect { state ->
                when (state) {
                    is ReviewFetchState.ReviewFetchLoading -> LoadingIndicatorHelper.show(this@ReviewActivity)
                    is ReviewFetchState.ReviewFetchSuccess -> {
                        LoadingIndicatorHelper.hide(this@ReviewActivity)
                        bindReview(state.review)
                    }
                    is ReviewFetchState.ReviewFetchError -> {
                        LoadingIndicatorHelper.hide(this@ReviewActivity)
                        android.widget.Toast.makeText(
                            this@ReviewActivity,
                            "复习数据加载失败：${state.message}",
                            android.widget.Toast.LENGTH_LONG
                        ).show()
                    }
                    else -> LoadingIndicatorHelper.hide(this@ReviewActivity)
                }
            }
        }
    }

    /**
     * Both rows are cleared first, so a repeated Success emission rebuilds them instead of
     * appending duplicates.
     */
    private fun bindReview(review: Review) {
        phonemesRow.removeAllViews()
        val phonemes = review.phonemes
        // An "&" goes before every label except the first, so phonemes [a, b, c] give five views:
        // a & b & c.
        for (index in phonemes.indices) {
            if (index > 0) {
                phonemesRow.addView(createAmpersandView())
            }
            phonemesRow.addView(createPhonemeLabel(phonemes[index]))
        }

        phonemeImagesRow.removeAllViews()
        // Exactly two phonemes sit side by side and share the width equally through weight. Any
        // other count, one or three for example, is stacked vertically at a fixed 140×120 dp.
        if (phonemes.size == 2) {
            phonemeImagesRow.orientation = android.widget.LinearLayout.HORIZONTAL
            for (phoneme in phonemes) {
                phonemeImagesRow.addView(createPhonemeImage(phoneme, weighted = true))
            }
        } else {
            phonemeImagesRow.orientation = android.widget.LinearLayout.VERTICAL
            for (phoneme in phonemes) {
                phonemeImagesRow.addView(createPhonemeImage(phoneme, weighted = false))
            }
        }

        tvSentence.text = com.solvilix.biz.phoneme.common.BayRTXParser.toSpannable(
            review.sentence.formattedContentEn,
            android.graphics.Color.parseColor("#1D3E3E")
        )

        steps.setConclusions(review.conclusions)
    }

    private fun createAmpersandView(): android.widget.TextView {
        val tv = android.widget.TextView(this)
        tv.text = "&"
        // getDimension already returns pixels, so the size is set in PX to avoid scaling it a
        // second time.
        tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, tv.resources.getDimension(Dimen.textsize18))
        tv.typeface = android.graphics.Typeface.DEFAULT_BOLD
        tv.setTextColor(android.graphics.Color.parseColor("#C4C4C4"))
        val lp = android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The gap is 8 dp on each side; at density 2.0 that is 16 px.
        lp.marginStart = dpToPx(8)
        lp.marginEnd = dpToPx(8)
        tv.layoutParams = lp
        tv.gravity = android.view.Gravity.CENTER
        return tv
    }

    private fun createPhonemeLabel(phoneme: Phoneme): android.widget.TextView {
        val tv = android.widget.TextView(this)
        tv.text = phoneme.content
        tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, tv.resources.getDimension(Dimen.textsize36))
        tv.typeface = android.graphics.Typeface.DEFAULT_BOLD
        tv.setTextColor(android.graphics.Color.parseColor("#37504D"))
        tv.gravity = android.view.Gravity.CENTER
        return tv
    }

    private fun createPhonemeImage(phoneme: Phoneme, weighted: Boolean): android.view.View {
        val iv = android.widget.ImageView(this)
        iv.contentDescription = phoneme.content
        // The poster is set before any loading, so a phoneme with no detail URL still shows it.
        iv.setImageResource(Drawable.phoneme_teacher_poster)
        iv.scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
        // Only the first detail image URL is used; an empty list leaves the poster.
        val url = phoneme.detailImageUrls.firstOrNull()
        if (url != null) {
            ImageLoader.loadImageWithoutPlaceholder(iv, url)
        }
        // Weighted images get width 0 so the weight alone decides their width within the
        // horizontal row.
        val lp = android.widget.LinearLayout.LayoutParams(
            if (weighted) 0 else dpToPx(140),
            dpToPx(120)
        )
        if (weighted) {
            lp.weight = 1f
            lp.marginStart = dpToPx(5)
            lp.marginEnd = dpToPx(5)
        }
        // The bottom margin applies in both the horizontal and vertical layouts.
        lp.bottomMargin = dpToPx(10)
        iv.layoutParams = lp
        return iv
    }

    /**
     * The result is truncated, not rounded: 5 dp at density 2.75 is 13.75, which becomes 13 px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    companion object Launcher {
        // The same key is written by createIntent and read in onCreate, so the two must stay in
        // step.
        private const val EXTRA_IS_FINISH = "is_finish"

        // JvmOverloads also gives Java callers createIntent(context), which opens the in-progress
        // layout.
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: android.content.Context, isFinish: Boolean = false): android.content.Intent {
            return android.content.Intent(context, ReviewActivity::class.java)
                .putExtra(EXTRA_IS_FINISH, isFinish)
        }
    }
}
