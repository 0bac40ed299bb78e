/*
 * Loads a section by id and reports a task's two correct-answer counts for a course.
 */
package com.solvilix.biz.conch.parts

import com.solvilix.biz.conch.api.model.Section

interface PartRepository : SectionRepository {
    override suspend fun fetchSection(sectionId: String): Section
    suspend fun submitScore(courseId: String, taskId: String, phoneRecogCount: Int, wordListeningCount: Int)
}
