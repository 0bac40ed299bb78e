/*
 * Inflates a news card with its feedback panel set visible, measures it at a fixed phone width,
 * and checks that each of the four feedback options gets a height greater than zero.
 */
package com.solvilix.news.home.reading.newscard

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import com.solvilix.news.databinding.ItemNewsCardBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A news card with its feedback panel shown measures, and each option has room to tap. */
@RunWith(RobolectricTestRunner::class)
class NewsCardFeedbackTest {

    @Test
    fun theShownFeedbackPanelMeasuresWithOptionsToTap() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val card = ItemNewsCardBinding.inflate(LayoutInflater.from(activity), FrameLayout(activity), false)
        card.containerFeedback.root.visibility = View.VISIBLE
        // The width is exactly 1080 and the height is left unspecified, so the card takes the
        // height its content needs and every option row is measured.
        card.root.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        val feedback = card.containerFeedback
        for (option in listOf(feedback.llUninterested, feedback.llTooLongInLength, feedback.llDifficultyNotSuitable, feedback.llContraryToExpectation)) {
            // A height of zero would mean the option collapsed and has nothing to tap.
            assertTrue(option.measuredHeight > 0)
        }
    }
}
