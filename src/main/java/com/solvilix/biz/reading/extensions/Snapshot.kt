/*
 * Saves web view bitmaps as files in a cache directory. saveSnapshot optionally filters the
 * bitmap, then writes JPEG at falling quality until the file fits a byte limit. captureWebView
 * renders the whole scaled content height of the view into a bitmap, savePngSnapshot writes a PNG,
 * and clearSnapshotCache removes the cache directory together with the files saved there.
 */
package com.solvilix.biz.reading.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import com.solvilix.base.android.AppHolder
import com.solvilix.biz.common.utils.FileUtils
import logging.Logger
import tinting.IoUtils
import app.webview.WebViewWrapper
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

/**
 * Deletes the directory from getSnapshotCacheDir and everything under it, which includes the JPEG
 * and PNG snapshots written by this code.
 */
fun clearSnapshotCache() {
    getSnapshotCacheDir().deleteRecursively()
}

@Throws(IOException::class)
fun WebViewWrapper.saveSnapshot(
  targetSize: Int,
  bitmap: Bitmap,
  filter: WebViewWrapper.BitmapFilter?,
): File {
    // Passing false always writes to the cache directory, never the external one.
    return saveSnapshotInternal(targetSize, bitmap, filter, false)
}

@Suppress("SameParameterValue")
@Throws(IOException::class)
fun WebViewWrapper.saveSnapshotInternal(
    targetSize: Int,
    bitmap: Bitmap,
    filter: WebViewWrapper.BitmapFilter?,
    isSendEmail: Boolean
): File {
    // A random UUID in the name gives each snapshot its own file.
    val file: File = if (isSendEmail) {
        File(getExternalSnapshotDir(), "snapshot${UUID.randomUUID()}")
    } else {
        File(getSnapshotCacheDir(), "snapshot${UUID.randomUUID()}")
    }
    if (file.exists()) {
        logSnapshot(this, "snapshot has exists! this may be case some error")
    }
    var targetBitmap = bitmap
    if (filter != null) {
        logSnapshot(this, "handle origin bitmap")
        val temp = filter.transform(bitmap)
        // When the filter returns a different bitmap, the input is recycled, so callers must not
        // use it after this call.
        if (temp != bitmap && !bitmap.isRecycled) {
            logSnapshot(this, "recycle origin bitmap")
            bitmap.recycle()
        }
        targetBitmap = temp
    }
    return compressBitmapToFile(this, targetBitmap, file, targetSize)
}

// Lowers the JPEG quality step by step until the file is smaller than the target size
@Throws(IOException::class)
private fun compressBitmapToFile(
    webView: WebViewWrapper,
    bitmap: Bitmap,
    file: File,
    size: Int
): File {
    // A zero or negative size falls back to 2 MiB, which is 2097152 bytes.
    val targetSize = if (size <= 0) 2 * 1024 * 1024 else size

    var targetLen: Long = 0
    logSnapshot(
        webView,
        "target size: $targetSize size: $size"
    )
    logSnapshot(webView, "write to: ${file.absolutePath}")
    var quality = 100
    var out: FileOutputStream? = null
    try {
        // Each pass reopens and truncates the file. Quality runs 100, 90 and down to 10, so there
        // are at most ten passes; for example, 3 MB at quality 100 and 1.9 MB at 90 against a 2
        // MiB limit stops after two passes.
        do {
            out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            out.flush()
            out.close()
            targetLen = file.length()
            logSnapshot(webView, "compress quality: $quality len: $targetLen")
            quality -= 10
        } while (targetLen >= targetSize && quality > 0)
    } catch (e: Throwable) {
        // Any failure removes the partial file before rethrowing.
        file.delete()
        throw e
    } finally {
        IoUtils.closeQuietly(out)
    }
    // An empty or oversized file fails, even after the quality-10 pass.
    if (!file.exists() || targetLen > targetSize || targetLen <= 0) {
        file.delete()
        throw RuntimeException("压缩图片失败")
    }
    return file
}

private fun getSnapshotCacheDir(): File {
    return File(FileUtils.getCachePath())
}

private fun getExternalSnapshotDir(): File? {
    return AppHolder.getApp().getExternalFilesDir(null)
}

private fun logSnapshot(webView: WebViewWrapper, msg: String) {
    Logger.info("IWebView", msg)
}

fun savePngSnapshot(imageName: String, b: Bitmap, size: Int = 100): File {
    val file = File(getSnapshotCacheDir(), imageName + UUID.randomUUID() + ".png")
    if (!file.exists()) {
        file.createNewFile()
    }
    BufferedOutputStream(FileOutputStream(file)).use {
        // PNG is lossless, so compress ignores the quality argument.
        b.compress(Bitmap.CompressFormat.PNG, size, it)
    }
    return file
}

fun WebViewWrapper.captureWebView(): Bitmap? {
    if (getView() == null) return null
    val scale: Float = getScale()
    val width = getView().width.toFloat()
    // The height covers the full scaled content rather than only the visible area, and RGB_565
    // stores no alpha.
    val height: Float = getContentHeight().toFloat() * scale
    var returnedBitmap: Bitmap? = null
    try {
        val bitmap = Bitmap.createBitmap(
            width.toInt(),
            height.toInt(),
            Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        getView().draw(canvas)
        returnedBitmap = bitmap
    } catch (e: OutOfMemoryError) {
        //ignore
    }

    // The result is null when the view is missing or the bitmap could not be allocated.
    return returnedBitmap
}
