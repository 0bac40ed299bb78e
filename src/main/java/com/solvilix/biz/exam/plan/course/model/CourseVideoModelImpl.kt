/*
 * Data source for course video playback: it checks whether a file is downloaded, reports task
 * progress and section scores, fetches academy learning data and reads the current network. Each
 * call goes through a service singleton or system service obtained from AppContext.get(), not the
 * context given to the constructor. The network methods return RxJava 1 Observables that the
 * caller must subscribe to.
 */
package com.solvilix.biz.exam.plan.course.model

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.google.gson.JsonElement
import com.solvilix.api.academy.AcademyApiService
import com.solvilix.biz.video.sdk.Academy
import com.solvilix.api.examplan.ExamPlanApiService
import com.solvilix.base.android.AppContext
import com.solvilix.biz.common.mvp3.SBMvpModel
import com.solvilix.biz.exam.plan.course.download.helper.CourseDownloadHelper

import rx.Observable

class CourseVideoModelImpl(context: Context?) : SBMvpModel(context), CourseVideoModel {

    override fun isDownloaded(fileName: String): Boolean {
        return CourseDownloadHelper.isFileDownloaded(AppContext.get(), fileName)
    }

    /**
     * 上报进度
     * finished	是否学习完成
     * used_time	学习时长
     */
    override fun updateStudyProgress(taskId: String, usedTime: Long, isFinished: Boolean): Observable<JsonElement> {
        // The request body is a two-entry map. For example, usedTime 300 and isFinished true give
        // used_time=300 and finished=true.
        return ExamPlanApiService.getInstance(AppContext.get()).updateTaskProgress(taskId, mapOf(Pair("used_time", usedTime), Pair("finished", isFinished)))
    }

    /**
     * score	课件学习得分
     */
    override fun submitSectionScore(sectionId: String, score: Int): Observable<JsonElement> {
        return AcademyApiService.getInstance(AppContext.get()).submitAcademyScore(sectionId, mapOf(Pair("score", score)))
    }

    override fun getNetworkInfo(): NetworkInfo? {
        // activeNetworkInfo is null when no network is active, which is why this returns a
        // nullable NetworkInfo.
        return (AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
    }

    override fun getAcademyLearning(sectionId: String): Observable<Academy> {
        return AcademyApiService.getInstance(AppContext.get()).getAcademyLearning(sectionId)
    }
}
