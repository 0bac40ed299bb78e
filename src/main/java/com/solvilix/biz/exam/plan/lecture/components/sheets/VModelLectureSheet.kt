/*
 * View model for one lecture sheet, holding its title, title icon and list of urls.
 */
package com.solvilix.biz.exam.plan.lecture.components.sheets

import android.graphics.drawable.Drawable
import com.solvilix.base.http.Model

data class VModelLectureSheet(
    val title: String = "",
    val urls: List<String> = emptyList(),
    val titleIcon: Drawable
) : Model()
