/*
 * Maps integer role and type codes to Chinese grammar labels and color resource ids. Roles 1 to 3
 * have their own names and highlight colors. Any other role falls back to the stem (主干) entries.
 * Types 1 to 11 have clause names, and any other type gives an empty string.
 */
package reading.breakdown

import androidx.annotation.ColorRes
import app.reading.res.ReadingResourceIds

object ReadingBreakdownLabels {
    /**
     * Role 0 shows only the stem name. Other roles join the role name and clause name with "·", so
     * formatLabel(2, 5) gives "补状态·定语从句", and formatLabel(1, 99) gives "补身份·".
     */
    fun formatLabel(role: Int, type: Int): String {
        return if (role == 0) getRoleName(role)
        else "${getRoleName(role)}·${getClauseName(type)}"
    }

    fun getRoleName(role: Int): String = when (role) {
        1 -> "补身份"
        2 -> "补状态"
        3 -> "补一句"
        else -> "主干"
    }

    @ColorRes
    fun getHighlightColor(role: Int): Int = when (role) {
        1 -> ReadingResourceIds.biz_reading_color_breakdown_highlight_identity
        2 -> ReadingResourceIds.biz_reading_color_breakdown_highlight_state
        3 -> ReadingResourceIds.biz_reading_color_breakdown_highlight_aside
        else -> ReadingResourceIds.biz_reading_color_breakdown_highlight_stem
    }

    /**
     * Delegates to getTypeColor, so both return the same ids.
     */
    @ColorRes
    fun getColorForType(type: Int): Int = getTypeColor(type)

    fun getClauseName(type: Int): String = when (type) {
        1 -> "主语从句"
        2 -> "宾语从句"
        3 -> "表语从句"
        4 -> "同位语从句"
        5 -> "定语从句"
        6 -> "状语从句"
        7 -> "非谓语动词"
        8 -> "介词短语"
        9 -> "形容词/副词"
        10 -> "同位语"
        11 -> "插入语"
        else -> ""
    }

    @ColorRes
    fun getTypeColor(type: Int): Int = when (type) {
        1 -> ReadingResourceIds.biz_reading_color_breakdown_type_identity
        2 -> ReadingResourceIds.biz_reading_color_breakdown_type_state
        3 -> ReadingResourceIds.biz_reading_color_breakdown_type_aside
        else -> ReadingResourceIds.biz_reading_color_breakdown_type_stem
    }
}
