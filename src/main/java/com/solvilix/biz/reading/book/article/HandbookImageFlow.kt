/*
 * Wraps a bitmap in a cold flow that saves it as a "handbook" PNG snapshot and emits that file
 * when collected.
 */
package com.solvilix.biz.reading.book.article

import android.graphics.Bitmap
import com.solvilix.biz.reading.extensions.savePngSnapshot
import java.io.File
import kotlinx.coroutines.flow.flow

// 将 bitmap 保存为文件后发送
private fun handbookImageFlow(bitmap: Bitmap) = flow<File> {
    emit(savePngSnapshot("handbook", bitmap))
}
