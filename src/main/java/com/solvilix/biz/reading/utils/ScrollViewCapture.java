/*
 * Renders a ScrollView into a new bitmap as tall as all its children combined, after giving any
 * unbackgrounded child a white background.
 */
package com.solvilix.biz.reading.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

public class ScrollViewCapture {
    /**
     * 截屏
     * @param scrollView 要截屏的View，即整个内容页面
     * @return Bitmap
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        Bitmap bitmap = null;
        // A null view yields null. The view must also be laid out, since a zero width or zero
        // total height makes Bitmap.createBitmap throw IllegalArgumentException.
        if (scrollView == null) {
            return null;
        }
        int h = 0;
        // 获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // A child gets a white background only when neither it nor the scroll view has one.
            // That change stays on the live view after the capture.
            if(scrollView.getBackground() == null && scrollView.getChildAt(i).getBackground() == null){
                scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }
}
