package audiocache

import android.content.Context
import java.io.File

/**
 * Where a downloaded audio file of a business lives: the app's external files dir of bizName,
 * under the audio's name. The file may not exist yet.
 */
object AudioFileCache {

    fun getCachedFile(context: Context, audioName: String, bizName: String): File? {
        val dir = context.getExternalFilesDir(bizName) ?: return null
        return File(dir, audioName)
    }
}
