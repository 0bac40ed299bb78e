package com.solvilix.biz.conch.parts

import com.solvilix.biz.conch.api.model.Section

/** Where a section of a course part comes from. */
interface SectionRepository {
    suspend fun fetchSection(sectionId: String): Section
}
