/*
 * Shows an introduction to one phoneme, chosen by an id passed in the launch intent. onCreate
 * reads that id, looks up the views and wires navigation, then calls bindPhoneme to fill the chat
 * bubble, animated title and title word from PhonemeCache. The back button calls
 * navigateToOverview. The nav bar's previous action finishes this screen, and its next action
 * opens PhonemeLearningActivity for the same id.
 */
package com.solvilix.biz.phoneme.phoneme

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import com.solvilix.biz.phoneme.R
import com.solvilix.biz.phoneme.common.PhonemeBaseActivity
import com.solvilix.biz.phoneme.widget.AnimationTitle
import com.solvilix.biz.phoneme.widget.ChatBubbleView
import com.solvilix.biz.phoneme.widget.NavBar
import kotlin.jvm.JvmStatic
import app.phoneme.PhonemeCache

class PhonemeIndexActivity : PhonemeBaseActivity() {

    private lateinit var chatBubble: ChatBubbleView
    private lateinit var animationTitle: AnimationTitle
    private lateinit var tvTitleWord: TextView
    private lateinit var navBar: NavBar
    private lateinit var btnBack: ImageButton

    private var phonemeId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.phoneme_activity_phoneme_index)

        // Falls back to an empty id when the extra is missing; it is set before bindPhoneme and
        // the next-button listener read it.
        phonemeId = intent.getStringExtra(EXTRA_PHONEME_ID) ?: ""

        chatBubble = findViewById(R.id.chat_bubble)
        animationTitle = findViewById(R.id.animation_title)
        tvTitleWord = findViewById(R.id.tv_title_word)
        navBar = findViewById(R.id.nav_bar)
        btnBack = findViewById(R.id.btn_back)

        btnBack.setOnClickListener { navigateToOverview() }
        navBar.setOnPrev { finish() }
        navBar.setOnNext {
            startActivity(PhonemeLearningActivity.createIntent(this, phonemeId))
        }

        bindPhoneme()
    }

    private fun bindPhoneme() {
        // If the id yields an index outside the cached list, getOrNull gives null and nothing is
        // bound.
        val idx = PhonemeCache.indexOfPhoneme(phonemeId)
        val phoneme = PhonemeCache.getPhonemes().getOrNull(idx) ?: return

        // 气泡文案：“首先来学第一个音吧！”
        val tabKey = ordinalWord(idx)
        // Adding one makes the position one-based: idx 1 gives the ordinal 接着 and the count 第二个音.
        val countWord = "第${numberWord(idx + 1)}个音"
        chatBubble.setBubbles(
            listOf(
                ChatBubbleView.Bubble.Text("${tabKey}来学"),
                ChatBubbleView.Bubble.Highlight(countWord),
                ChatBubbleView.Bubble.Text("吧！")
            )
        )

        animationTitle.setContent(phoneme.content)

        tvTitleWord.text = phoneme.titleWord
    }

    /** 按音的位置返回顺序词 */
    fun ordinalWord(idx: Int): String = when (idx) {
        0 -> "首先"
        // Any index other than 0 or 1, negative ones included, falls to 最后.
        1 -> "接着"
        else -> "最后"
    }

    /**
     * Only 1 to 3 have words; any other n gives 零.
     */
    fun numberWord(n: Int): String = when (n) {
        1 -> "一"
        2 -> "二"
        3 -> "三"
        else -> "零"
    }

    companion object {
        private const val EXTRA_PHONEME_ID = "extra_phoneme_id"

        /**
         * Exposes createIntent to Java callers as a static method on the activity class.
         */
        @JvmStatic
        fun createIntent(context: Context, phonemeId: String): Intent =
            Intent(context, PhonemeIndexActivity::class.java).apply {
                putExtra(EXTRA_PHONEME_ID, phonemeId)
            }
    }
}
