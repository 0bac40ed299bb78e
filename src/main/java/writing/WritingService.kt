package writing

import android.content.Context

/**
 * Service of the postgraduate writing module: starts a writing or an exercise training, and gives
 * the address of a task's writing home page.
 */
interface WritingService {

    fun startWriting(
        context: Context,
        taskId: String,
        articleId: String,
        planId: String,
        trainId: String,
        articleType: Int,
        partType: Int,
        stage: Int
    )

    fun startExercise(context: Context, planId: String, trainId: String, exerciseId: String)

    fun getWritingHomeUrl(taskId: String, planId: String, trainId: String): String
}
