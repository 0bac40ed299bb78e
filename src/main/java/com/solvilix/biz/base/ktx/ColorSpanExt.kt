package com.solvilix.biz.base.ktx

import android.content.Context
import android.text.style.ForegroundColorSpan
import com.solvilix.news.R

/** Colour span of the highlighted figures of a text (counts, percents). */
fun highlightColorSpan(context: Context) = ForegroundColorSpan(context.getColorCompat(R.color.biz_tp_words_color_highlight))

/** Colour span of the quieter text around them. */
fun hintColorSpan(context: Context) = ForegroundColorSpan(context.getColorCompat(R.color.biz_tp_words_color_hint))
