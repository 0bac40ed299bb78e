package com.solvilix.router.examplan

import android.content.Context
import java.io.File

/**
 * Service of the exam-plan module, found in router.Router: the course videos it downloaded, by
 * title (in the given file and log folders).
 */
interface ExamPlanService {

    fun isLocalVideoExisted(context: Context, title: String, fileDir: String, logDir: String): Boolean

    fun getDownloadTaskFile(context: Context, title: String, fileDir: String, logDir: String): File?
}
