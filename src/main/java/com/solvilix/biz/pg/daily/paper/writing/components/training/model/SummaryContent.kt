package com.solvilix.biz.pg.daily.paper.writing.components.training.model

import android.graphics.drawable.Drawable

/**
 * One sentence of a training summary: its label (grasped or not), Chinese text, English text
 * (HTML, its blanks filled in), whether it was right, the blanks answered wrong ("0,2") and the
 * teacher's picture.
 */
class SummaryContent(
    val contentId: String,
    val labelDrawable: Drawable?,
    val sentenceCn: String,
    val sentenceEn: String,
    val isRight: Boolean,
    val checkedIds: String?,
    val teacherPic: String?
)
