package training

import android.content.Context
import android.content.Intent

/**
 * Service of the exam-training module: the intent of its home screen.
 */
interface TrainingService {

    fun createHomeIntent(context: Context): Intent
}
