/*
 * Maps each handout of the wrapper, in order, to a sheet with its title, urls and the lecture
 * sheet icon.
 */
package mapper

import android.content.Context
import androidx.core.content.ContextCompat
import com.solvilix.biz.exam.plan.common.api.model.LectureSheetWrapper
import com.solvilix.biz.exam.plan.lecture.components.sheets.VModelLectureSheet
import res.R

/**
 * One sheet item per handout, each with the handout icon.
 */
fun LectureSheetWrapper.toViewModel(context: Context): List<VModelLectureSheet> =
    objects.map {
        // The !! makes a null drawable throw.
        VModelLectureSheet(
            it.title,
            it.urls,
            ContextCompat.getDrawable(context, R.drawable.biz_exam_plan_icon_lecture_sheet)!!
        )
    }
