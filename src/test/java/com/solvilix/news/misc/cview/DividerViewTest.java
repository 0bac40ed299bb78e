/*
 * Robolectric test that builds a DividerView from an attribute set giving a red colour, a 6px
 * width and orientation 1. It lays the view out at 20 by 40, draws it into a bitmap and checks
 * which columns turned red.
 */
package com.solvilix.news.misc.cview;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The divider reads its attributes through the attr ids that StyleableAttrs writes as numbers. */
@RunWith(RobolectricTestRunner.class)
public class DividerViewTest {

    @Test
    public void drawsAVerticalLineInTheColourAndWidthItsAttributesGive() {
        // The width is given in px, so no density scaling changes it. Orientation "1" is the value
        // this test treats as a vertical line.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.divider_color, "#ff0000")
                .addAttribute(R.attr.divider_width, "6px")
                .addAttribute(R.attr.divider_orientation, "1")
                .build();
        DividerView view = new DividerView(RuntimeEnvironment.getApplication(), attrs);
        view.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 20, 40);
        Bitmap bitmap = Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        // Column 10 is the centre of the 20-pixel width, and column 8 is within three pixels of
        // it, so a centred 6-pixel line covers both. Column 2 lies outside the line and must stay
        // fully transparent, with value 0.
        assertEquals(Color.RED, bitmap.getPixel(10, 20));
        assertEquals(Color.RED, bitmap.getPixel(8, 20));
        assertEquals(0, bitmap.getPixel(2, 20));
    }
}
