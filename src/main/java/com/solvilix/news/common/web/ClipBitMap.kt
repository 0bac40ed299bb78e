/*
 * Cuts a bitmap, minus a 5dp strip at the bottom, into full-width slices whose height is the width
 * scaled by heightWeight over widthWeight. Each slice is appended to the caller's list in
 * top-to-bottom order. The last slice is padded to the same size with the given color.
 */
package com.solvilix.news.common.web

import android.graphics.Bitmap
import android.graphics.Canvas
import tinting.DensityUtil

/**
 *
 * @param heightWeight
 * 截图宽高比例
 * @param widthWeight
 * 截图宽高比例
 * */
fun clipBitMap(
    bitmap: Bitmap,
    activity: NewsNativeBaseActivity,
    heightWeight: Int,
    widthWeight: Int,
    color: Int,
    list: MutableList<Bitmap>
) {
    val width = bitmap.width
    //去掉底部 5dp
    val height = bitmap.height - DensityUtil.dp2Px(activity, 5f)
    //根据当地的宽高比例切割
    val partHeight = width * heightWeight / widthWeight
    //超过该位置的最后一段高度不足，用 color 填充
    val tempHeight = height - partHeight
    var sliceTop = 0
    while (sliceTop < height) {
        // A slice starting before tempHeight fits completely; with height 2500 and partHeight 1920
        // only the slice at 0 does, and the one at 1920 holds the remaining 580 rows.
        val part: Bitmap = if (sliceTop < tempHeight) {
            Bitmap.createBitmap(bitmap, 0, sliceTop, width, partHeight)


        } else {
            val last = Bitmap.createBitmap(bitmap, 0, sliceTop, width, height - sliceTop)
            // The short remainder is drawn at the top of a color-filled bitmap so every slice has
            // the same size.
            Bitmap.createBitmap(width, partHeight, Bitmap.Config.ARGB_8888).also {
                it.eraseColor(color)
                Canvas(it).drawBitmap(last, 0f, 0f, null)
            }
        }
        list.add(part)
        sliceTop += partHeight
    }
}
