package writing

import android.content.Context
import android.content.Intent

/**
 * Service of the writing camp module: the intent of a writing-camp page (the writing process) a
 * link names.
 */
interface WritingCampService {

    fun openPage(context: Context, url: String): Intent
}
