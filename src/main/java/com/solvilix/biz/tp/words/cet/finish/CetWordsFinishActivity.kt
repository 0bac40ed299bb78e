/*
 * Shows the end-of-session summary for a CET words plan and offers to start a review. createIntent
 * packs the plan id and a JSON-serialized WordBrief into the intent. onCreate reads both back,
 * styles the views, wires the two click targets, renders the summary and reports a page view.
 * renderSummary builds three styled strings from the brief's glossaryCount and completedPercent,
 * giving each segment its own color and underline spans.
 */
package com.solvilix.biz.tp.words.cet.finish

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.solvilix.biz.base.ktx.applyStatusBarPadding
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.base.http.Model
import com.solvilix.biz.base.ktx.applyTextStyle
import com.solvilix.biz.base.ktx.highlightColorSpan
import com.solvilix.biz.base.ktx.hintColorSpan
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.tp.words.cet.review.CetWordsReviewActivity
import com.solvilix.biz.tp.words.common.api.cet.model.WordBrief
import ne.CetWordsTracker
import menu.IdRes2
import menu.LayoutRes2

class CetWordsFinishActivity : BizActivity() {

    /**
     * Stays empty when the intent lacks KEY_DATA_PLAN_ID, and that empty id is still passed to
     * tracking and to the review screen.
     */
    private var planId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes2.biz_tp_words_activity_cet_words_finish)
        // With no intent the layout is shown, but nothing is bound, rendered or tracked.
        if (intent == null) {
            return
        }
        title = ""
        planId= requireNotNull(intent).getStringExtra(KEY_DATA_PLAN_ID) ?: ""
        // The parsed brief must not be null, because renderSummary is called with !!, which throws
        // on null; launch this activity through createIntent so the extra is present.
        val wordsBrief = Model.fromJson(requireNotNull(intent).getStringExtra(KEY_DATA_WORD_BRIEF), WordBrief::class.java)
        getSoftBar().hide()
        setupViews()
        bindClickListeners()
        renderSummary(wordsBrief!!)
        CetWordsTracker.trackPageShow(planId)
    }

    override fun provideToolbar(): Toolbar {
        return this.findViewById(IdRes2.toolbar_transparent)
    }

    private fun bindClickListeners() {
        findViewById<Button>(IdRes2.words_finish_btn_words_review).setOnClickListener(this::onReviewClick)
        findViewById<TextView>(IdRes2.words_finish_tv_not_review).setOnClickListener(this::onNotReviewClick)
    }

    private fun setupViews() {
        findViewById<View>(IdRes2.toolbar_transparent).applyStatusBarPadding()
        val tvRnRecite = findViewById<TextView>(IdRes2.words_finish_tv_review_label)
        tvRnRecite.applyTextStyle()
        val tvStudy = findViewById<TextView>(IdRes2.words_finish_btn_words_review)
        tvStudy.applyTextStyle()
    }

    private fun renderSummary(wordBrief: WordBrief) {
        val tvAddedWordsNum = findViewById<TextView>(IdRes2.words_finish_tv_words_num_hint)
        val builder = SpannableStringBuilder()

        val spanHint = arrayOf(
            hintColorSpan(this)
        )
        // Each segment records its start offset before appending and then spans start..length.
        // Starting from an empty builder, the 13-character prefix gets hint span 0..13.
        var start = builder.length
        builder.append("你昨天从「能力训练」添加了")
        spanHint.forEach { builder.setSpan(it, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) }

        val spansHighLight = arrayOf(
            UnderlineSpan(),
            highlightColorSpan(this)
        )
        start = builder.length
        // With glossaryCount 12 the count phrase is 5 characters, so it is underlined and
        // highlighted over 13..18.
        builder.append("${wordBrief.glossaryCount}个生词")

        spansHighLight.forEach { builder.setSpan(it, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) }


        tvAddedWordsNum.text = SpannedString(builder)

        val tvCompleteReview = findViewById<TextView>(IdRes2.words_finish_tv_words_finish_percent)
        val builderCompleteReview = SpannableStringBuilder()
        val spansHighLightCompleteReview = arrayOf(
            highlightColorSpan(this)
        )
        start = builderCompleteReview.length
        // Here the percentage comes first: with completedPercent 40 its highlight covers 0..3, and
        // the trailing hint text starts at 3.
        builderCompleteReview.append("${wordBrief.completedPercent}%")
        spansHighLightCompleteReview.forEach {
            builderCompleteReview.setSpan(
                it,
                start,
                builderCompleteReview.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        val spanHintCompleteReview = arrayOf(
            hintColorSpan(this)
        )
        start = builderCompleteReview.length
        builderCompleteReview.append("的小伙伴完成了复习")
        spanHintCompleteReview.forEach {
            builderCompleteReview.setSpan(
                it,
                start,
                builderCompleteReview.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        tvCompleteReview.text = SpannedString(builderCompleteReview)

        val tvNotReview = findViewById<TextView>(IdRes2.words_finish_tv_not_review)
        val notReviewBuilder = SpannableStringBuilder()
        val spansNotReview = arrayOf(
            hintColorSpan(this),
            UnderlineSpan()
        )
        start = notReviewBuilder.length
        notReviewBuilder.append("暂不复习")
        spansNotReview.forEach {
            notReviewBuilder.setSpan(
                it,
                start,
                notReviewBuilder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        tvNotReview.text = SpannedString(notReviewBuilder)
    }

    @SensorsDataInstrumented
    private fun onReviewClick(view: View) {
        // The click is tracked before the review screen opens; this activity is not finished here.
        CetWordsTracker.trackReviewClick(planId)
        startActivity(CetWordsReviewActivity.createIntent(this, planId))
    }

    @SensorsDataInstrumented
    private fun onNotReviewClick(view: View) {
        finish()
    }

    companion object Launcher {
        /**
         * Model.toJson turns wordsBrief into a String extra, which onCreate parses back with
         * Model.fromJson.
         */
        fun createIntent(context: Context, planId: String, wordsBrief: WordBrief): Intent {
            val intent = Intent(context, CetWordsFinishActivity::class.java)
            intent.putExtra(KEY_DATA_PLAN_ID, planId)
            intent.putExtra(KEY_DATA_WORD_BRIEF, Model.toJson(wordsBrief))
            return intent
        }
    }

}

/**
 * Top-level keys shared by createIntent and onCreate.
 */
const val KEY_DATA_PLAN_ID = "key_data_plan_id"
const val KEY_DATA_WORD_BRIEF = "key_data_words_brief"
