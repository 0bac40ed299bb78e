package com.solvilix.biz.base.media.video.cview;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A vertical swipe on the right half moves the volume by the swiped share of the height.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureFrameLayoutTest {

    @Test
    public void slowSwipeUpOnTheRightRaisesTheVolume() {
        GestureFrameLayout layout = new GestureFrameLayout(RuntimeEnvironment.getApplication());
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1000, 600);
        layout.setVolumeMax(15);
        layout.setVolume(5);

        long down = SystemClock.uptimeMillis();
        float y = 500;
        layout.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 800, y, 0));
        // 41 moves of 10 px: the first picks the mode, the other 40 swipe 400 px of 600 up.
        for (int i = 1; i <= 41; i++) {
            y -= 10;
            layout.onTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, 800, y, 0));
        }
        layout.onTouchEvent(MotionEvent.obtain(down, down + 42 * 16, MotionEvent.ACTION_UP, 800, y, 0));

        // 400 / 600 * 1.5 * 15 = 15 steps up, capped at the maximum
        assertEquals(15, layout.getVolume());
    }
}
