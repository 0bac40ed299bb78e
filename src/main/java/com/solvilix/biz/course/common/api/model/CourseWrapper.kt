package com.solvilix.biz.course.common.api.model

import com.solvilix.base.http.Model

/**
 * A course: its title, how many of its sections are learnt, until when it may be studied, and its
 * sections in order.
 */
class CourseWrapper : Model() {
    var id: String = ""
    var title: String = ""
    var numFinishedSection: Int = 0
    var totalSection: Int = 0
    var dateDue: String = ""
    var sections: MutableList<CourseSection> = mutableListOf()
}

/**
 * One section of a course; status 2 means learnt.
 */
class CourseSection : Model() {
    var id: String = ""
    var title: String = ""
    var status: Int = 0
}
