package com.solvilix.biz.course.special.widget.adapter.item

import android.view.View

/**
 * One row of a special course's list.
 */
open class CourseItem

/** The course's title, progress ("3/10") and the day it may be studied until. */
class CourseHeaderItem : CourseItem() {
    var title: String = ""
    var finishedCount: Int = 0
    var totalCount: Int = 0
    var dueText: String = ""
    var progress: CharSequence = ""
}

/** A section; it marks itself learning or learnt, and shows its divider, when bound. */
class CourseSectionItem : CourseItem() {
    var id: String = ""
    var title: String = ""
    var status: Int = 0
    var bindLearningState: ((learningView: View, finishedView: View) -> Unit)? = null
    var bindDivider: ((divider: View) -> Unit)? = null
}

/** The footer under the sections. */
class EmptyCourseItem : CourseItem() {
    var text: String = ""
}
