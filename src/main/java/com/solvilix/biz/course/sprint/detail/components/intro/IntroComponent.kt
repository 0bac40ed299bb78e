package com.solvilix.biz.course.sprint.detail.components.intro

import android.app.Activity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * What a sprint course shows under its video: the title, the introduction, and the play button.
 */
data class IntroModel(val title: String, val intro: String)

/**
 * The introduction part of the sprint course page, built into root; the play button runs the
 * action set with setOnAction.
 */
class IntroComponent(activity: Activity, root: ViewGroup) {

    private val titleView = TextView(activity)
    private val introView = TextView(activity)
    private val playButton = Button(activity)
    private var action: (() -> Unit)? = null

    init {
        val column = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        column.addView(titleView)
        column.addView(introView)
        playButton.text = "播放"
        playButton.setOnClickListener { action?.invoke() }
        column.addView(playButton)
        root.addView(column)
    }

    fun setOnAction(action: () -> Unit) {
        this.action = action
    }

    fun bind(model: IntroModel) {
        titleView.text = model.title
        introView.text = model.intro
    }
}
