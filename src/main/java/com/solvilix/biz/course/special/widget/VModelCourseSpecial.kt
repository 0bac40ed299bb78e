/*
 * Turns a CourseWrapper into the flat item list the course special widget renders: one header with
 * title, progress and due text, one item per section, and a closing empty-state item. Section
 * items carry binder lambdas that are later called with views to toggle the learning/finished
 * indicators and the divider. formatProgress builds the styled finished/total text shown in the
 * header.
 */
package com.solvilix.biz.course.special.widget

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.solvilix.base.http.Model
import com.solvilix.biz.course.R
import com.solvilix.biz.course.common.api.model.CourseWrapper
import com.solvilix.biz.course.common.utils.ResourceUtils
import com.solvilix.biz.base.ktx.ViewSizer as ViewUtils
import com.solvilix.biz.course.common.utils.formatDate
import com.solvilix.biz.course.special.widget.adapter.item.CourseHeaderItem
import com.solvilix.biz.course.special.widget.adapter.item.CourseItem
import com.solvilix.biz.course.special.widget.adapter.item.CourseSectionItem
import com.solvilix.biz.course.special.widget.adapter.item.EmptyCourseItem
import java.util.Date

/**
 * Defaults to an empty CourseWrapper so the model can be built without data.
 */
class VModelCourseSpecial(courseWrapper: CourseWrapper = CourseWrapper())
    : Model() {

    val mCourseWrapper: CourseWrapper = courseWrapper

    /**
     * Builds a new list on each call; a course with two sections yields four items: header, two
     * sections, then the empty item.
     */
    fun getCourseRenderingList(context: Context): MutableList<CourseItem>{
        val courseRenderingList = mutableListOf<CourseItem>()

        // 头部数据
        val headerItem = CourseHeaderItem()
        headerItem.title = mCourseWrapper.title
        headerItem.finishedCount = mCourseWrapper.numFinishedSection
        headerItem.totalCount = mCourseWrapper.totalSection
        headerItem.dueText = "有效期: ${Date().formatDate(dateDue = mCourseWrapper.dateDue)}"
        headerItem.progress = formatProgress(context, headerItem.finishedCount, headerItem.totalCount)
        courseRenderingList.add(headerItem)

        //课程section
        mCourseWrapper.sections.forEach {
            val sectionItem = CourseSectionItem()
            sectionItem.id = it.id
            sectionItem.title = it.title
            sectionItem.status = it.status
            // Reads the item's status when invoked, not when built. Status 2 shows the finished
            // view and hides the learning view, and any other value does the reverse.
            sectionItem.bindLearningState = { learningView, finishedView ->
                if (sectionItem.status == 2){
                    ViewUtils.setVisible(learningView, false)
                    ViewUtils.setVisible(finishedView, true)
                }else{
                    ViewUtils.setVisible(learningView, true)
                    ViewUtils.setVisible(finishedView, false)
                }
            }
            sectionItem.bindDivider = { view ->
                ViewUtils.setVisible(view, mCourseWrapper.sections.indexOf(it) < mCourseWrapper.sections.size - 1)
           }
            courseRenderingList.add(sectionItem)
        }

        //空专题数据
        val emptyItem = EmptyCourseItem()
        emptyItem.text = "没有更多课程咯~"
        courseRenderingList.add(emptyItem)

        return courseRenderingList
    }

    companion object {

        /**
         * Only the finished count gets the color, bold and size spans; for 3 of 10 the spans cover
         * "3" (0 to 1) and "/10" stays plain.
         */
        fun formatProgress(context: Context, finishedCount: Int, totalCount: Int):SpannedString{
            val builder = SpannableStringBuilder()
            val spanArray = arrayOf(
                    ForegroundColorSpan(ResourceUtils.getColor(context,R.color.biz_course_color_29c192)),
                    StyleSpan(Typeface.BOLD),
                    AbsoluteSizeSpan(ResourceUtils.getDimension(context, 20f)))

            var start = builder.length
            builder.append("$finishedCount")
            // The exclusive end keeps the "/total" appended next outside all three spans.
            spanArray.forEach { builder.setSpan(it, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) }

            builder.append("/$totalCount")
            return SpannedString(builder)
        }
    }

}
