package com.solvilix.biz.post.graduate.course.components.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import postgraduate.R

/**
 * The part that follows a finished course, as the achievement dialog offers it.
 */
data class VModelNextPart(val jumpUrl: String)

/**
 * Shown when a video course is finished: "finish" leaves the course, "next" goes on to the part
 * after it (offered only when there is one). Either button closes the dialog first.
 */
class CourseAchievementDialog(context: Context) {

    lateinit var mListener: ListenerBuilder

    private val dialog = Dialog(context).apply {
        setContentView(R.layout.biz_post_graduate_dialog_course_achievement)
        setCancelable(false)
    }

    init {
        dialog.findViewById<TextView>(R.id.course_achievement_btn_finish).setOnClickListener {
            dialog.dismiss()
            if (::mListener.isInitialized) mListener.finishAction?.invoke()
        }
        dialog.findViewById<TextView>(R.id.course_achievement_btn_next).setOnClickListener {
            dialog.dismiss()
            if (::mListener.isInitialized) mListener.nextAction?.invoke()
        }
    }

    fun configureListener(builder: ListenerBuilder.() -> Unit) {
        mListener = ListenerBuilder().apply(builder)
    }

    fun bindNextPart(nextPart: VModelNextPart) {
        dialog.findViewById<View>(R.id.course_achievement_btn_next).visibility =
            if (nextPart.jumpUrl.isBlank()) View.GONE else View.VISIBLE
    }

    fun isShowing(): Boolean = dialog.isShowing

    fun show() = dialog.show()

    class ListenerBuilder {
        internal var finishAction: (() -> Unit)? = null
        internal var nextAction: (() -> Unit)? = null

        fun onFinish(action: () -> Unit) {
            finishAction = action
        }

        fun onNext(action: () -> Unit) {
            nextAction = action
        }
    }
}
