package com.solvilix.biz.base.markdown

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The web view the app shows markdown texts in; pages clear its word highlights by running the
 * page's clearAllHighlightEffect().
 */
class MarkdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
