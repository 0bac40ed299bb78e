package storage

import android.content.Context
import java.io.File

/**
 * Download folders: a sub folder under a parent path.
 */
object StorageUtils {

    /** The sub folder of dirPath, made when it is missing. */
    @JvmStatic
    fun getDirFile(dirPath: String, subDirName: String): File {
        val dir = File(dirPath, subDirName)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /** True when the sub folder of dirPath exists and holds at least one file. */
    @JvmStatic
    fun checkDirExist(context: Context, dirPath: String, subDirName: String): Boolean {
        val dir = File(dirPath, subDirName)
        return dir.isDirectory && !dir.list().isNullOrEmpty()
    }
}
