/*
 * Turns a words render data wrapper into the view models for the word-book card and its tip.
 */
package words.mapper

import com.solvilix.biz.tp.words.cet.main.model.WordsRenderDataWrapper
import com.solvilix.biz.tp.words.common.components.tip.VModelBookTip
import com.solvilix.biz.tp.words.common.components.wordbook.VModelWordBook
import java.text.SimpleDateFormat
import util.date.addDaysFromDate
import util.date.parseDate
import menu.WordsColorRes
import menu.WordsDrawableRes

fun WordsRenderDataWrapper.toWordBook(): VModelWordBook {
    // If todayTask.date does not parse, startDate is null and the card's date text becomes empty.
    val startDate = parseDate(todayTask.date)?.let {
        // Shifts the parsed date using the book's total, finished and new counts.
        addDaysFromDate(
            it,
            currentUserBookData.totalCount,
            currentUserBookData.finishedCount,
            currentUserBookData.newCount
        )
    }
    // Uses the default locale. The pattern writes year, month and day, each followed by its
    // Chinese unit character.
    val sdf = SimpleDateFormat("yyyy年MM月dd日")
    val dateStr = startDate?.let { sdf.format(it) } ?: ""
    return VModelWordBook(
        currentUserBookData.materialbook.iconUrl,
        currentUserBookData.materialbook.name,
        currentUserBookData.finishedCount,
        currentUserBookData.totalCount,
        dateStr,
        WordsDrawableRes.biz_tp_words_bg_gradient_green_3,
        WordsColorRes.biz_tp_words_color_ffffff
    )
}

fun WordsRenderDataWrapper.toBookTip(): VModelBookTip {
    // Passes todayTask.correctMbookName through unchanged as the tip's only value.
    return VModelBookTip(todayTask.correctMbookName)
}
