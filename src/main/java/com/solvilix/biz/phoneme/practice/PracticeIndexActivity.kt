/*
 * Shows a fixed intro page for the practice section: a chat bubble whose middle segment is
 * highlighted, a back button and a nav bar. No data is loaded.
 */
package com.solvilix.biz.phoneme.practice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import com.solvilix.biz.phoneme.common.PhonemeBaseActivity
import com.solvilix.biz.phoneme.widget.ChatBubbleView
import com.solvilix.biz.phoneme.widget.NavBar
import com.solvilix.news.R

/**
 * The start page of a lesson's practice section, opened after a phoneme with no next phoneme.
 * Its next button returns to the course overview.
 */
class PracticeIndexActivity : PhonemeBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.phoneme_activity_practice_index)

        findViewById<ChatBubbleView>(R.id.chat_bubble_intro).setMessages(
            listOf(
                ChatBubbleView.ChatBubbleMessage.ChatBubbleTextMessage("下面来进行"),
                ChatBubbleView.ChatBubbleMessage.ChatBubbleOptionMessage("综合练习"),
                ChatBubbleView.ChatBubbleMessage.ChatBubbleTextMessage("吧！")
            )
        )
        findViewById<ImageButton>(R.id.btn_back).setOnClickListener { navigateToOverview() }
        val navBar = findViewById<NavBar>(R.id.nav_bar)
        // Previous only closes this page, returning to the one that opened it.
        navBar.setOnPrev { finish() }
        // Next, like the back button, goes to the overview rather than opening a practice screen.
        navBar.setOnNext { navigateToOverview() }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, PracticeIndexActivity::class.java)
    }
}
