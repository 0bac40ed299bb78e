/*
 * Mutable property reference bound to one CourseAchievementDialog. get reads the receiver dialog's
 * mListener, and set writes a new value into it.
 */
package com.solvilix.biz.post.graduate.course.components.dialog

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class MListenerRef(owner: CourseAchievementDialog) : MutablePropertyReference0Impl(
    owner,
    CourseAchievementDialog::class.java,
    "mListener",
    "getMListener()Lcom/solvilix/biz/post/graduate/course/components/dialog/CourseAchievementDialog\$ListenerBuilder;",
    0
) {
    override fun get(): Any? {
        return (this.receiver as CourseAchievementDialog).mListener
    }

    /**
     * The value is cast to ListenerBuilder and force-unwrapped, so setting null throws
     * NullPointerException.
     */
    override fun set(value: Any?) {
        (this.receiver as CourseAchievementDialog).mListener =
            (value as CourseAchievementDialog.ListenerBuilder?)!!
    }
}
