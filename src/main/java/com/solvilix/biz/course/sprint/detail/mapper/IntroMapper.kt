package com.solvilix.biz.course.sprint.detail.mapper

import com.solvilix.biz.course.sprint.detail.components.intro.IntroModel
import com.solvilix.biz.video.sdk.Academy

/** The introduction the sprint course page shows for a course. */
fun toIntroModel(academy: Academy): IntroModel = IntroModel(academy.title ?: "", academy.intro ?: "")
