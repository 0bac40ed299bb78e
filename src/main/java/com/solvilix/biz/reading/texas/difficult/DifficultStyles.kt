/*
 * Holds the text sizes, colours and margins for the difficult-sentence views, all read from the
 * application resources, plus a fixed list of clause names.
 */
package com.solvilix.biz.reading.texas.difficult

import app.reading.res.ReadingResourceIds
import app.resources2.DimenIds
import com.solvilix.base.android.AppHolder

/**
 * Every value is read when the object is first accessed, so AppHolder must already hold the
 * application by then; later resource changes, such as a theme switch, are not picked up.
 */
object DifficultStyles {
    val bodyTextSize = AppHolder.get().resources.getDimension(DimenIds.textsize19)
    val bodyTextColor = AppHolder.get().resources.getColor(ReadingResourceIds.biz_reading_color_222222)
    val highlightColor = AppHolder.get().resources.getColor(ReadingResourceIds.biz_reading_color_dbb069)
    val noteTextSize = AppHolder.get().resources.getDimension(DimenIds.textsize10)
    val noteTextColor = AppHolder.get().resources.getColor(ReadingResourceIds.biz_reading_color_222222_60p)
    val marginSmall = AppHolder.get().resources.getDimension(DimenIds.margin2)
    val marginLarge = AppHolder.get().resources.getDimension(DimenIds.margin3)
    val underlineColor = AppHolder.get().resources.getColor(ReadingResourceIds.biz_reading_color_dbb069)
    val dotColor = AppHolder.get().resources.getColor(ReadingResourceIds.biz_reading_color_dbb069)
    val highlightBgColor = AppHolder.get().resources.getColor(ReadingResourceIds.biz_reading_color_ffa726_24p)
    val dividerColor = AppHolder.get().resources.getColor(ReadingResourceIds.biz_reading_color_222222_8p)


    /**
     * Ten names indexed 0 to 9, with the stem name at both index 0 and index 9.
     */
    val clauseNames: ArrayList<String> = arrayListOf(
        "主干", "主语从句", "宾语从句", "表语从句", "同位语从句", 
        "定语从句", "状语从句", "非谓语动词", "介词短语", "主干"
    )
}
