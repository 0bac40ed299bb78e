/*
 * Immutable course-intro payload pairing a course id with its intro text, built on the app's HTTP
 * Model base.
 */
package com.solvilix.biz.exam.plan.course.components.intro

import com.solvilix.base.http.Model

data class VModelIntro(val courseId: String, val introInfo: String):Model()
