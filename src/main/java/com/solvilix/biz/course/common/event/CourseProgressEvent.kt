package com.solvilix.biz.course.common.event

/**
 * A section of a course was learnt: its id and its place in the course.
 */
class CourseProgressEvent(val sectionId: String, val position: Int)
