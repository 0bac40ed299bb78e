package com.solvilix.biz.exam.plan.course.model

import android.net.NetworkInfo
import com.google.gson.JsonElement
import com.solvilix.biz.video.sdk.Academy
import rx.Observable

/**
 * Data of the course video screen: download state, study progress, section score and network.
 */
interface CourseVideoModel {

    fun isDownloaded(fileName: String): Boolean

    fun updateStudyProgress(taskId: String, usedTime: Long, isFinished: Boolean): Observable<JsonElement>

    fun submitSectionScore(sectionId: String, score: Int): Observable<JsonElement>

    fun getNetworkInfo(): NetworkInfo?

    fun getAcademyLearning(sectionId: String): Observable<Academy>
}
