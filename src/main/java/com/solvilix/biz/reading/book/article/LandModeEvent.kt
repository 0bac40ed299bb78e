/*
 * Immutable event carrying a chapter's render config and option, an optional paragraph id, and
 * optional body and toolbar themes.
 */
package com.solvilix.biz.reading.book.article

import reading.style.BodyTheme
import reading.style.ToolbarTheme
import com.solvilix.biz.reading.texas.ChapterRenderConfig
import com.solvilix.lib.texas.renderer.RenderOption

data class LandModeEvent(
    val bookArticle: ChapterRenderConfig,
    val option: RenderOption,
    val paragraphId: String?,
    val bodyTheme: BodyTheme?,
    val toolbarTheme: ToolbarTheme?
)
