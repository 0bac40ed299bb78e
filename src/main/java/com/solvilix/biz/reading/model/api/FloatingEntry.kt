package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

/**
 * 浮动入口配置。
 *
 * @property showButton 是否展示浮动入口。
 * @property entryKey 入口标识。
 * @property webUrl 入口对应的 H5 地址。
 * @property presentStyle 入口 H5 的展示样式。
 * @property onDismissRefresh H5 关闭后的刷新动作。
 * @property icon 图标配置。
 * @property halo 光环配置。
 * @property trackExtra 入口附带的埋点字段。
 */
@Keep
data class FloatingEntry(
    val showButton: Boolean = false,
    val entryKey: String? = null,
    val webUrl: String? = null,
    val presentStyle: String? = null,
    val onDismissRefresh: String? = null,
    val icon: Icon? = null,
    val halo: Halo? = null,
    val trackExtra: Map<String, Any?>? = null,
){
    /**
     * Separate icons for day and night themes; either may be null.
     */
    @Keep
    data class Icon(
        val iconDay: String? = null,
        val iconNight: String? = null,
    )

    /**
     * Color stays an unparsed string; cycles defaults to 0 when absent.
     */
    @Keep
    data class Halo(
        val color: String? = null,
        val cycles: Int = 0,
    )

    /**
     * Known values for entryKey, presentStyle and onDismissRefresh. Those fields are plain
     * strings, so other values can still arrive.
     */
    companion object {
        /** 入口标识。 */
        const val ENTRY_KEY_LOTR_MAP = "lotr_map"

        /** 入口标识。 */
        const val ENTRY_KEY_WUTHERING_ASSIST = "wuthering_assist"

        /** H5 展示样式。 */
        const val PRESENT_STYLE_IMMERSIVE_SHEET = "immersive_sheet"

        /** H5 展示样式。 */
        const val PRESENT_STYLE_DIM_PULL_DOWN = "dim_pull_down"

        /** H5 关闭后不刷新任何状态。 */
        const val REFRESH_NONE = "none"

        /** H5 关闭后的刷新动作。 */
        const val REFRESH_LOTR_MAP_STATUS = "lotr_map_status"

        /** H5 关闭后的刷新动作。 */
        const val REFRESH_MEMBERSHIP = "membership"
    }
}
