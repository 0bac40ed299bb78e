package evaluation

import android.content.Context
import com.solvilix.biz.base.ktx.hasBeenShown
import com.solvilix.biz.base.ktx.markShown

/**
 * Which ratings the user has given, by the rating's key: each is asked once per key.
 */
object EvaluationRecords {

    fun isEvaluated(context: Context, uniqueId: String): Boolean = hasBeenShown(context, uniqueId)

    fun markEvaluated(context: Context, uniqueId: String) = markShown(context, uniqueId, true)
}
