/*
 * Shows a tip giving the number of saved words the article can reinforce, with the count coloured
 * and set in a bold font. It also shows either a start icon or a member-in-use label, depending on
 * membership. The binding and its click tracking are set up only on the first bind, while the tip
 * text and the visibility of both views are set again on every bind.
 */
package com.solvilix.news.article.texas.segment

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.common.utils.DefinitionBuilder
import com.solvilix.lib.texas.text.LayoutSegment
import com.solvilix.news.R
import com.solvilix.news.databinding.LayoutTexasSegmentWordsTransferTipCountBinding
import app.text.CustomTypefaceSpan

/**
 * 本篇可为你巩固 15 个你添加过的生词
 */
class WordsTransferCountTipSegment @JvmOverloads constructor(
    private val mContext: Context,
    private val count: Int,
    private val isMember: Boolean
) :
    LayoutSegment(R.layout.layout_texas_segment_words_transfer_tip_count) {
  /**
   * The colour is resolved on first use and reused on every later bind.
   */
  private val countColor by lazy {
    ResourcesCompat.getColor(mContext.resources, R.color.color_d49845_to_b9863f, null)
  }
  private lateinit var binding: LayoutTexasSegmentWordsTransferTipCountBinding

  override fun onBindView(view: View) {
    if (view !is ViewGroup) {
      return
    }
    if (!this::binding.isInitialized) {
      binding = LayoutTexasSegmentWordsTransferTipCountBinding.bind(view).apply {
        // The click listener only reports the click to the analytics helper.
        tvTip.setOnClickListener { SensorsDataAutoTrackHelper.trackViewOnClick(it) }
      }
    }
    // Uses the platform's default bold typeface when the font resource cannot be loaded.
    val typeface = ResourcesCompat.getFont(
        mContext, R.font.inter_bold
    ) ?: Typeface.DEFAULT_BOLD
    // The count is added as its own piece between the fixed prefix and suffix, and the colour and
    // typeface calls follow it; a count of 15 puts 15 in the middle of the sentence.
    val text = DefinitionBuilder("本篇可为你巩固 ")
        .append("$count")
        .setForegroundColor(countColor)
        .setSpan(CustomTypefaceSpan(typeface))
        .setStyle(2)
        .append(" 个你添加过的生词")
    binding.tvTip.text = text.create()
    // Members see the in-use label without the start icon, and non-members see the reverse.
    binding.ivStart.isGone = isMember
    binding.tvMemberUsing.isGone = !isMember
  }
}
