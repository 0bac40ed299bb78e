package com.solvilix.biz.conch.home

import com.solvilix.biz.conch.api.model.PlanCourse

/** The courses of the conch home. */
interface HomeRepository {
    suspend fun fetchCourses(): List<PlanCourse>
}
