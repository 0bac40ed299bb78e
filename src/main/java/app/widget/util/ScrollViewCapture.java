/*
 * Renders a ScrollView's full content, including the part scrolled out of view, into one bitmap as
 * wide as the view and as tall as the summed child heights.
 */
package app.widget.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

public class ScrollViewCapture {
    public static Bitmap capture(ScrollView scrollView) {
        Bitmap bitmap = null;
        if (scrollView == null) {
            return null;
        }

        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // A child with no background, inside a view that has none either, is given a lasting
            // white background so the ARGB bitmap is not transparent.
            if (scrollView.getBackground() == null && scrollView.getChildAt(i).getBackground() == null) {
                scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
        // createBitmap throws when the width or summed height is zero, for example before layout.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        scrollView.draw(new Canvas(bitmap));

        return bitmap;
    }
}
