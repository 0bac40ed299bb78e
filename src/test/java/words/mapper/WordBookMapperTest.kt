package words.mapper

import app.word.hasMorePages
import app.word.isDone
import app.word.isPending
import com.solvilix.bay.biz.words.speed.api.LearnApi
import com.solvilix.bay.biz.words.speed.book.api.MaterialBookApi
import com.solvilix.biz.tp.words.cet.main.model.WordsRenderDataWrapper
import com.solvilix.biz.tp.words.common.api.cet.model.ReviewWordWrapper
import com.solvilix.biz.tp.words.common.api.cet.model.WordTodayTask
import menu.WordsColorRes
import menu.WordsDrawableRes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The word book card of the CET word plan: the finish day is today's task date moved on by the
 * days the remaining words take at the daily new-word count; the tip names today's word book.
 */
class WordBookMapperTest {

    @Test
    fun mapsTheUsersBookToItsCardAndTip() {
        val data = WordsRenderDataWrapper(
            MaterialBookApi.UserMaterialBookData(MaterialBookApi.MaterialBook("https://img.example/cet4.png", "四级核心词"), 100, 40, 20),
            LearnApi.LearnStatusData(),
            WordTodayTask("2026-01-10", 1, "四级核心词（乱序）")
        )
        val book = data.toWordBook()
        assertEquals("https://img.example/cet4.png", book.coverUrl)
        assertEquals("四级核心词", book.name)
        assertEquals(40, book.finishedWordCount)
        assertEquals(100, book.totalWordCount)
        assertEquals("2026年01月13日", book.finishDate)
        assertEquals(WordsDrawableRes.biz_tp_words_bg_gradient_green_3, book.timeDrawableRes)
        assertEquals(WordsColorRes.biz_tp_words_color_ffffff, book.timeTextColorRes)
        assertEquals("四级核心词（乱序）", data.toBookTip().bookName)

        assertFalse(data.todayTask.isPending())
        assertTrue(WordTodayTask(status = 2).isDone())
        assertTrue(ReviewWordWrapper(2, 20, 45).hasMorePages())
        assertFalse(ReviewWordWrapper(3, 20, 45).hasMorePages())
    }
}
