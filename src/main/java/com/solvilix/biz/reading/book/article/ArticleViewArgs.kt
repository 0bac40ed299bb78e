/*
 * Bundles what a chapter view needs: the chapter's render config and option, the view state, and
 * an optional reading session with optional body and toolbar themes.
 */
package com.solvilix.biz.reading.book.article

import reading.floating.UsedTimeManager
import reading.style.BodyTheme
import reading.style.ToolbarTheme
import com.solvilix.biz.reading.book.article.view.ArticleContract
import com.solvilix.biz.reading.texas.ChapterRenderConfig
import com.solvilix.lib.texas.renderer.RenderOption

/**
 * A plain class rather than a data class, so instances have no value-based equals or copy.
 */
class ArticleViewArgs(
    val bookArticle: ChapterRenderConfig,
    val option: RenderOption,
    val vmData: ArticleContract.ViewState,
    val readingState: UsedTimeManager.Session2?,
    val bodyTheme: BodyTheme?,
    val toolbarTheme: ToolbarTheme?
)
