/*
 * Robolectric tests that draw a BubbleLayout into a 200 by 100 bitmap and read the alpha of one
 * pixel to find where its triangle was painted. Each test measures the view with exact specs, lays
 * it out, changes a triangle setting and draws it. The first test measures and lays the view out a
 * second time after the change, so the draw uses the new setting.
 */
package com.solvilix.news.misc.cview;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bubble with its triangle on the bottom side by default. */
@RunWith(RobolectricTestRunner.class)
public class BubbleLayoutTest {

    @Test
    public void turningTheTriangleToTheTopDrawsItOnTheTopEdge() {
        BubbleLayout bubble = new BubbleLayout(RuntimeEnvironment.getApplication(), null);
        bubble.setPadding(10, 10, 10, 10);
        int width = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        bubble.measure(width, height);
        bubble.layout(0, 0, 200, 100);

        // Direction 2 is the value this test expects to put the triangle on the top edge. The
        // second measure and layout follow the change so that the bounds match it before drawing.
        bubble.setTriangleDirection(2);
        bubble.measure(width, height);
        bubble.layout(0, 0, 200, 100);

        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bubble.draw(new Canvas(bitmap));
        // Pixel (100, 7) sits mid-width inside the 10-pixel top padding. An opaque alpha of 255
        // there means something was painted in the top band.
        assertEquals(255, Color.alpha(bitmap.getPixel(100, 7)));
    }

    @Test
    public void settingTheSameOffsetTwiceKeepsTheTriangleInPlace() {
        BubbleLayout bubble = new BubbleLayout(RuntimeEnvironment.getApplication(), null);
        bubble.setPadding(0, 0, 0, 10);
        bubble.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bubble.layout(0, 0, 200, 100);

        bubble.setTriangleOffset(20);
        // Setting the same offset twice must leave the triangle where a single call puts it.
        bubble.setTriangleOffset(20);

        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bubble.draw(new Canvas(bitmap));
        // Row 92 lies in the 10-pixel bottom padding, which covers rows 90 to 99. Column 120 is
        // where the test expects the triangle after one offset of 20.
        assertEquals(255, Color.alpha(bitmap.getPixel(120, 92)));
    }
}
