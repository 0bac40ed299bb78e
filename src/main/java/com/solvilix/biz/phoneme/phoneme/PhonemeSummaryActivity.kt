/*
 * Shows a summary screen for one phoneme. It reads the phoneme id from the launching intent,
 * builds a view model over an API-backed repository, and renders the view model's state into a
 * chat bubble, a title and a column of letter-combination cards. State updates and one-off
 * navigation events arrive on two separate flows, both collected in the lifecycle scope. Scroll
 * and layout callbacks hide the bottom navigation bar on long content until the user nears the
 * end. Time tracking runs only between onStart and onStop.
 */
package com.solvilix.biz.phoneme.phoneme

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.resources.Id
import app.resources.Layout

import api.ApiServiceFactory

import com.solvilix.biz.phoneme.comparison.ComparisonIndexActivity
import com.solvilix.biz.phoneme.common.PhonemeBaseActivity
import com.solvilix.biz.phoneme.common.TimeTracker
import com.solvilix.biz.phoneme.common.ToastHelper
import com.solvilix.biz.phoneme.data.model.PhonemeSummary
import com.solvilix.biz.phoneme.practice.PracticeIndexActivity
import com.solvilix.biz.phoneme.widget.ChatBubbleView
import com.solvilix.biz.phoneme.widget.LetterCombinationCardView
import com.solvilix.biz.phoneme.widget.LoadingIndicator
import com.solvilix.biz.phoneme.widget.NavBar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhonemeSummaryActivity : PhonemeBaseActivity() {

    companion object {
        /**
         * The extra key written here must match the key onCreate reads, or phonemeId falls back to
         * an empty string.
         */
        @JvmStatic
        fun createIntent(context: Context, phonemeId: String): Intent =
            Intent(context, PhonemeSummaryActivity::class.java).apply {
                putExtra("extra_phoneme_id", phonemeId)
            }
    }

    private lateinit var viewModel: PhonemeSummaryViewModel
    private lateinit var btnBack: ImageButton
    private lateinit var chatBubble: ChatBubbleView
    private lateinit var tvPhonemeTitle: TextView
    private lateinit var combinationContainer: LinearLayout
    private lateinit var navBar: NavBar
    private lateinit var scrollView: ScrollView
    private var phonemeId: String = ""
    /**
     * Set after the first render that produces at least one card, so that later renders, such as a
     * repeated success state, do not auto-play the first card's audio again.
     */
    private var combinationsShown = false
    private var repository: PhonemeSummaryRepository? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layout.phoneme_activity_phoneme_summary)
        // A missing extra becomes an empty id, which is still passed to the view model factory.
        phonemeId = intent.getStringExtra("extra_phoneme_id") ?: ""

        btnBack = findViewById(Id.btn_back)
        chatBubble = findViewById(Id.chat_bubble_intro)
        tvPhonemeTitle = findViewById(Id.tv_phoneme_title)
        combinationContainer = findViewById(Id.combination_container)
        navBar = findViewById(Id.nav_bar)
        scrollView = findViewById(Id.scroll_view)

        btnBack.setOnClickListener { onBackClicked(it) }
        navBar.onPrev = { finish() }
        // The result of onNext does not come back here: it arrives as an event on eventFlow, which
        // bindViewModel collects.
        navBar.onNext = { viewModel.onNext() }

        // Both listeners run the same check. Layout passes change the content height, for example
        // after cards are added, and scrolling changes the position.
        scrollView.viewTreeObserver.addOnScrollChangedListener { onScrolled() }
        scrollView.viewTreeObserver.addOnGlobalLayoutListener { onLayoutChanged() }

        if (repository == null) {
            try {
                val apiService = ApiServiceFactory.provide(this)
                val repository = PhonemeSummaryRepositoryImpl(apiService)
                val factory = PhonemeSummaryViewModel.ViewModelFactory(repository, phonemeId)
                // ViewModelProvider returns the same instance for this activity across
                // configuration changes, so the factory is used only when no instance exists yet.
                viewModel = ViewModelProvider(this, factory).get(PhonemeSummaryViewModel::class.java)
                bindViewModel()
                // load runs after bindViewModel, so both collectors are already subscribed when it
                // starts.
                viewModel.load()
            } catch (e: Exception) { }
        }
    }

    private fun bindViewModel() {
        // Main.immediate lets the collector start at once inside onCreate, without waiting for a
        // later main-thread dispatch.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.state.collect { state ->
                when (state) {
                    is PhonemeSummaryState.PhonemeSummaryLoading -> LoadingIndicator.show(this@PhonemeSummaryActivity)
                    is PhonemeSummaryState.PhonemeSummarySuccess -> {
                        LoadingIndicator.hide(this@PhonemeSummaryActivity)
                        renderSummary(state.summary)
                    }
                    is PhonemeSummaryState.PhonemeSummaryError -> {
                        LoadingIndicator.hide(this@PhonemeSummaryActivity)
                        ToastHelper.showError(this@PhonemeSummaryActivity)
                    }
                    else -> LoadingIndicator.hide(this@PhonemeSummaryActivity)
                }
            }
        }

        lifecycleScope.launch(Dispatchers.Main.immediate) {
            // Each event opens a new activity and leaves this one on the back stack.
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is PhonemeNextNavigation.GoNextPhoneme ->
                        startActivity(PhonemeIndexActivity.createIntent(this@PhonemeSummaryActivity, event.phonemeId))
                    PhonemeNextNavigation.PhonemeNextFinished ->
                        startActivity(ComparisonIndexActivity.createIntent(this@PhonemeSummaryActivity))
                    PhonemeNextNavigation.PhonemeNextNone ->
                        startActivity(PracticeIndexActivity.createIntent(this@PhonemeSummaryActivity))
                }
            }
        }
    }

    private fun onBackClicked(view: View) {
        navigateToOverview()
    }

    private fun onScrolled() {
        updateNavBarVisibility()
    }

    private fun onLayoutChanged() {
        updateNavBarVisibility()
    }

    private fun renderSummary(summary: PhonemeSummary) {
        val messages = mutableListOf<ChatBubbleView.ChatBubbleMessage>()
        messages.add(ChatBubbleView.ChatBubbleMessage.ChatBubbleTextMessage("下面是音标${summary.phonemeContent}常见的"))
        messages.add(ChatBubbleView.ChatBubbleMessage.ChatBubbleOptionMessage("字母组合"))
        messages.add(ChatBubbleView.ChatBubbleMessage.ChatBubbleTextMessage("，点击按钮听听外教的发音吧！"))
        chatBubble.setMessages(messages)

        tvPhonemeTitle.text = summary.phonemeContent

        combinationContainer.removeAllViews()
        // The flag is read once before the loop. For example, on a first render with three cards,
        // card 0 auto-plays and cards 1 and 2 do not; the flag then becomes true, so no card
        // auto-plays on a later render. An empty list leaves the flag false, so a later non-empty
        // render can still auto-play.
        val autoPlay = combinationsShown
        summary.letterCombinationObjects.forEachIndexed { index, combination ->
            val cardView = LetterCombinationCardView(this)
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Only cards after the first get the 10dp top margin, so there is spacing between
            // cards but none above the first.
            if (index > 0) { lp.topMargin = dp(10) }
            cardView.layoutParams = lp
            cardView.bind(combination, shouldAutoPlayAudio = (index == 0 && !autoPlay))
            combinationContainer.addView(cardView)
        }
        if (!autoPlay && summary.letterCombinationObjects.isNotEmpty()) {
            combinationsShown = true
        }
    }

    /**
     * The bar is visible when the content fits in the viewport, or when the scroll position is
     * within 24dp of the bottom. Example: content 2000px, viewport 800px, density 2 gives
     * maxScrollY 1200 and a 48px margin, so the bar appears from scrollY 1152.
     */
    private fun updateNavBarVisibility() {
        val scrollChild = scrollView.getChildAt(0) ?: return
        val contentHeight = scrollChild.height
        val scrollHeight = scrollView.height
        // Before the first layout, the heights are zero, so the visibility is left unchanged.
        if (scrollHeight == 0 || contentHeight == 0) return

        val visibility = if (contentHeight > scrollHeight) {
            val maxScrollY = contentHeight - scrollHeight
            if (scrollView.scrollY >= maxScrollY - dp(24)) View.VISIBLE else View.GONE
        } else View.VISIBLE

        if (navBar.visibility != visibility) {
            navBar.visibility = visibility
        }
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and truncating. For example, 10dp
     * at density 2.75 gives 27px.
     */
    private fun dp(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    /**
     * TimeTracker.start here is paired with TimeTracker.stop in onStop, so only the visible time
     * is counted.
     */
    override fun onStart() { super.onStart(); TimeTracker.start() }
    override fun onStop() { super.onStop(); TimeTracker.stop() }
}
