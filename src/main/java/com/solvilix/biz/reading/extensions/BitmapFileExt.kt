package com.solvilix.biz.reading.extensions

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes the bitmap as a JPEG named fileName into dirPath (made when missing); null when it can't
 * be written.
 */
fun writeToFile(bitmap: Bitmap, dirPath: String, fileName: String): File? {
    return try {
        val dir = File(dirPath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, fileName)
        val written = FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        if (written) file else null
    } catch (e: IOException) {
        null
    }
}
