/*
 * Writes a one-page PDF whose page size equals the bitmap's size, with the bitmap drawn at the
 * top-left corner, and reports the result through the callbacks. The page is built in memory
 * first. Whatever exists at the path is then deleted, and the document is written to a newly
 * opened stream.
 */
package com.solvilix.biz.reading.utils

import android.graphics.Bitmap
import android.graphics.pdf.PdfDocument
import android.webkit.WebView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class PdfExporter {
    companion object{

        /**
         * 将webview 中的内容导出成pdf文件
         * @params view 要导出的webview
         * @params filePath pdf文件路径
         * */
        fun exportToPdf(
            view: WebView,
            filePath: String,
            bitmap: Bitmap,
            successAction: () -> Unit, // 成功回调
            failAction: (message: String) -> Unit // 失败回调
        ) {
            var scale = view.scale
            // 创建一个PdfDocument
            val document = PdfDocument()
            // 按bitmap的宽高创建页面
            var pageInfo = PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, 1).create()
            val page = document.startPage(pageInfo)
            page.canvas.drawBitmap(bitmap, 0f, 0f, null)

            document.finishPage(page)
            val file = File(filePath)
            // The printed 1 or 0 only records whether mkdirs succeeded; the path is not otherwise
            // checked here.
            if (!file.exists()) {
                if (file.mkdirs()) {
                    System.out.println(1);
                } else {
                    System.out.println(0);
                }
            }
            if (file.exists()) {
                file.delete()
            }
            // The stream is opened inside the try, so an open error calls failAction and the
            // document is still closed.
            var fos: FileOutputStream? = null

            try {
                fos = FileOutputStream(file)
                document.writeTo(fos)
                // Runs only when opening the stream and writeTo both finish without an
                // IOException.
                successAction.invoke()
            } catch (e: IOException) {
                e.printStackTrace()
                failAction.invoke(e.localizedMessage)
            } finally {
                // Closes the document before the stream, in one try, so a failure while closing is
                // only logged and never reaches the callbacks.
                try {
                    document.close()
                    fos?.close()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

        }
    }

}
