package com.solvilix.biz.base.ktx

import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import java.io.IOException

/**
 * Saves the picture into the phone's album (the system media store), then calls successFun, or
 * errorFun with the reason it could not be saved.
 */
fun saveBitmapToAlbum(bitmap: Bitmap, context: Context, successFun: () -> Unit, errorFun: (Throwable) -> Unit) {
    try {
        val uri = MediaStore.Images.Media.insertImage(
            context.contentResolver, bitmap, "screenshot_${System.currentTimeMillis()}", null)
        if (uri == null) errorFun(IOException("the album refused the picture")) else successFun()
    } catch (e: Exception) {
        errorFun(e)
    }
}

/** saveBitmapToAlbum for this picture. */
@JvmName("saveToAlbum")
fun Bitmap.saveBitmapToAlbum(context: Context, successFun: () -> Unit, errorFun: (Throwable) -> Unit) =
    saveBitmapToAlbum(this, context, successFun, errorFun)
