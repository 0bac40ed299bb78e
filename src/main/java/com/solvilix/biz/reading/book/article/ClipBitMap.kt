/*
 * Slices a bitmap into equal-height pieces whose height comes from a width-to-height ratio,
 * appending them top to bottom to the caller's list, and pads the last, shorter piece with a fill
 * color to full height.
 */
package com.solvilix.biz.reading.book.article

import android.graphics.Bitmap
import android.graphics.Canvas
import tinting.DensityUtil

/**
 * 切图方法
 */
private fun clipBitMap(
    bitmap: Bitmap,
    holder: WebViewHolder,
    heightWeight: Int,
    widthWeight: Int,
    fillColor: Int,
    mutableList: MutableList<Bitmap>
) {
    val width: Int = bitmap.width
    // The bottom 5 dp of the source, converted with the activity's density, is left out of every
    // slice.
    var height: Int = bitmap.height - DensityUtil.dpToPx(holder.getActivity(), 5f)
    // Integer division truncates: for width 1080, heightWeight 4 and widthWeight 3 this gives
    // 1440; it must be positive for offsetY to advance.
    val clipHeight = width * heightWeight / widthWeight
    val remainingHeight = height - clipHeight //小于该值的起始Y可截取完整切片
    var offsetY = 0 //截图Y坐标偏移 每次自增clipHeight
    while (offsetY < height) {
        // 将bitmap 按固定高度 剪切成 多份
        if (offsetY >= remainingHeight) {
            // 先截取当前剩下的所有部分，使用填充色兜底
            val remainingStartY = offsetY
            val remainingHeightActual: Int = height - remainingStartY
            val tempBitmap = Bitmap.createBitmap(
                bitmap,
                0,
                remainingStartY,
                width,
                remainingHeightActual
            )
            val resultBitmap = Bitmap.createBitmap(width, clipHeight, Bitmap.Config.ARGB_8888)
            // Filling before drawing means the rows below the copied part show fillColor.
            resultBitmap.eraseColor(fillColor)
            Canvas(resultBitmap).drawBitmap(
                tempBitmap,
                0.toFloat(),
                0.toFloat(),
                null
            )
            mutableList.add(resultBitmap)
        } else {
            val resultBitmap =
                Bitmap.createBitmap(bitmap, 0, offsetY, width, clipHeight)
            mutableList.add(resultBitmap)
        }
        offsetY += clipHeight
    }
}
