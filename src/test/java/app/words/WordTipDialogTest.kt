package app.words

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.Button
import android.widget.TextView
import com.solvilix.biz.base.ktx.compatMarkdown
import com.solvilix.news.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Words module: the word-study tip dialog with its "go to settings" action. */
@RunWith(RobolectricTestRunner::class)
class WordTipDialogTest {

    @Test
    fun showsTheTipAndRunsTheSettingAction() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val dialog = WordTipDialog(activity)
        var wentToSettings = 0
        dialog.configure { onGoSetting { wentToSettings++ } }
        dialog.setContent(SpannableString("今天还有 20 个单词要学"), "去设置")
        dialog.show()

        val tip = dialog.findViewById<TextView>(R.id.pg_word_tip_tv_dialog_tip)
        val button = dialog.findViewById<Button>(R.id.pg_word_tip_btn_go_setting)
        assertEquals("今天还有 20 个单词要学", tip.text.toString())
        assertEquals("去设置", button.text.toString())
        button.performClick()
        assertEquals(1, wentToSettings)

        // the title's markdown bold marks become bold text
        val title = dialog.findViewById<TextView>(R.id.pg_word_tip_tv_title)
        title.text = "每天 **20** 个"
        title.compatMarkdown()
        assertEquals("每天 20 个", title.text.toString())
        val spans = (title.text as Spanned).getSpans(0, title.text.length, StyleSpan::class.java)
        assertTrue(spans.size == 1 && spans[0].style == Typeface.BOLD)
    }
}
