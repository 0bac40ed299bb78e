/*
 * Builds a ControllerView in a plain activity with a callback that logs play, pause, full-screen
 * and seek events into a list. The test then drives it with a progress update, two clicks and a
 * touch drag. The clicks are checked by their order in the list, while the seek only has to appear
 * somewhere in it.
 */
package com.solvilix.tools.media.widget.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resources2.ResourceIds;

/** The video controls: time text, pause, full screen, and a drag across the picture to seek. */
@RunWith(RobolectricTestRunner.class)
public class ControllerViewTest {

    @Test
    public void controlsReportToTheCallbackAndADragSeeks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ControllerView controller = new ControllerView(activity);
        final List<String> events = new ArrayList<>();
        // Callbacks the test does not check are left empty.
        controller.setCallback(new ControllerView.ControllerCallback() {
            @Override
            public void onVisibilityChanged(int visibility) {
            }

            @Override
            public void onPlayClicked() {
                events.add("play");
            }

            @Override
            public void onPauseClicked() {
                events.add("pause");
            }

            @Override
            public void onChineseSubtitleChanged(boolean isChinese) {
            }

            @Override
            public void onEnglishSubtitleChanged(boolean isEnglish) {
            }

            @Override
            public void onFullScreenChanged(boolean isFullScreen) {
                events.add("fullscreen " + isFullScreen);
            }

            @Override
            public void onSeek(long position) {
                events.add("seek " + position);
            }
        });

        // 65,000 ms is shown as 01:05. 3,725,000 ms is 1 h 2 min 5 s and is shown as 1:02:05, with
        // no leading zero on the hour.
        controller.onProgress(65_000, 3_725_000);
        assertEquals("01:05/1:02:05",
                ((TextView) controller.findViewById(ResourceIds.tools_media_exo_timeline)).getText().toString());

        // The pause click must report pause as the first event, and clicking the unchecked
        // full-screen checkbox must report true as the second.
        controller.findViewById(ResourceIds.tools_media_exo_pause).performClick();
        ((CheckBox) controller.findViewById(ResourceIds.tools_media_exo_full_screen)).performClick();

        // A drag over half the width of the picture moves on by half the length of the video.
        GestureFrameLayout surface = controller.findViewById(ResourceIds.tools_media_exo_control_root);
        // Laying the surface out at 400×300 fixes the width that the drag distance is measured
        // against.
        surface.layout(0, 0, 400, 300);
        long down = SystemClock.uptimeMillis();
        // The pointer goes from x=100 to x=300 at a constant y over two moves, covering 200 px, or
        // half the width; the UP event ends the gesture.
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 150, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 200, 150, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 300, 150, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, 300, 150, 0));

        assertEquals("pause", events.get(0));
        assertEquals("fullscreen true", events.get(1));
        // Half of 3,725,000 is 1,862,500; added to the 65,000 ms position from onProgress, that
        // gives 1,927,500.
        assertTrue(events.toString(), events.contains("seek " + (65_000 + 3_725_000 / 2)));
    }
}
