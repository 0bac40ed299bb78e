/*
 * Writes a bitmap into a one-page PDF, sized to the bitmap's pixels, at a file path. The outcome
 * is reported through a success callback or a failure callback that receives the message.
 */
package app.widget.util

import android.graphics.Bitmap
import android.graphics.pdf.PdfDocument
import android.webkit.WebView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class PdfExporter {
    companion object {
        fun saveBitmapAsPdf(
            view: WebView,
            filePath: String,
            bitmap: Bitmap,
            successAction: () -> Unit,
            failAction: (String?) -> Unit
        ) {
            val document = PdfDocument()

            val pageInfo = PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, 1).create()
            val page = document.startPage(pageInfo)
            page.canvas.drawBitmap(bitmap, 0f, 0f, null)
            document.finishPage(page)
            val file = File(filePath)
            // If nothing exists at the path, mkdirs creates it as directories and prints 1 or 0.
            // After that, whatever exists at the path is deleted before the stream opens.
            if (!file.exists()) {
                println(if (file.mkdirs()) 1 else 0)
            }
            if (file.exists()) {
                file.delete()
            }
            // The stream opens outside the try block, so an open failure reaches the caller
            // without either callback running or the document being closed.
            val fos = FileOutputStream(file)
            try {
                document.writeTo(fos)
                successAction.invoke()
            } catch (e: IOException) {
                e.printStackTrace()
                failAction.invoke(e.localizedMessage)
            } finally {
                try {
                    document.close()
                    fos.close()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }
}
