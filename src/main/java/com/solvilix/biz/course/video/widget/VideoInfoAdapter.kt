/*
 * Builds a new column on each createView call: the title at 18sp, then the intro, then one
 * numbered row per homework url. Clicking a row passes its url to onExerciseClick.
 */
package com.solvilix.biz.course.video.widget

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.biz.video.sdk.Academy

/**
 * The text under a section's video: its title and intro, then one row per exercise of the section.
 */
class VideoInfoAdapter(private val academy: Academy) {

    fun createView(context: Context, onExerciseClick: (String) -> Unit): View {
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        column.addView(TextView(context).apply {
            text = academy.title
            textSize = 18f
        })
        column.addView(TextView(context).apply { text = academy.intro })
        // A null list gives no rows; with two urls, the rows are numbered 1 and 2.
        academy.homeworkUrls.orEmpty().forEachIndexed { index, url ->
            column.addView(TextView(context).apply {
                text = "课后练习 ${index + 1}"
                setOnClickListener { onExerciseClick(url) }
            })
        }
        return column
    }
}
