/*
 * A Robolectric test that lays out a 200 by 100 px bubble with 10 px of bottom padding. It sets
 * the same arrow offset twice, draws the bubble, and checks that one pixel inside the bottom strip
 * is opaque.
 */
package com.solvilix.biz.reading.cview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bubble behind popups, with its arrow on the bottom side by default. */
@RunWith(RobolectricTestRunner.class)
public class BubbleLayoutTest {

    @Test
    public void settingTheSameMiddleOffsetTwiceKeepsTheArrowInPlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BubbleLayout bubble = new BubbleLayout(activity, null);
        // The 10 px bottom padding is the strip where the arrow is checked, at y 95.
        bubble.setPadding(0, 0, 0, 10);
        bubble.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bubble.layout(0, 0, 200, 100);

        bubble.setArrowOffset(20, true);
        // The repeat is the point of the test: a second identical call must leave the arrow where
        // the first one put it.
        bubble.setArrowOffset(20, true);

        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bubble.draw(new Canvas(bitmap));
        // x 120 is the bubble's centre, 100, plus the offset 20; full alpha there means the arrow
        // was drawn at that spot.
        assertEquals(255, Color.alpha(bitmap.getPixel(120, 95)));
    }
}
