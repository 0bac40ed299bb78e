package com.solvilix.biz.post.graduate.course.components.dialog

/**
 * Shows the achievement dialog once: a second call while it is up does nothing.
 */
object AchievementDialogHelper {

    fun show(dialog: CourseAchievementDialog) {
        if (!dialog.isShowing()) {
            dialog.show()
        }
    }
}
