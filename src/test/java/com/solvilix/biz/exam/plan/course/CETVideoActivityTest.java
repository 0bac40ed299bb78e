/*
 * Drives the CET video analysis screen under Robolectric, launching it through its Launcher intent
 * with a plan id, a video id, a video URL and track arguments. The first test passes a JSON object
 * as the track arguments, checks the title and the player's root layout, then presses back twice:
 * the first back shows a dialog and the second finishes. The second test passes an empty video id
 * and empty track arguments, and expects the first back to finish.
 */
package com.solvilix.biz.exam.plan.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import examplan.R;

/**
 * The CET video analysis screen plays the linked video in its player; with track arguments the
 * first back asks once for a rating of the video, the next back leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class CETVideoActivityTest {

    @Test
    public void playsTheVideoAndAsksForARatingOnceBeforeLeaving() {
        CETVideoActivity activity = Robolectric.buildActivity(CETVideoActivity.class,
                CETVideoActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), "cet4", "v9",
                        "https://cdn.example/a.mp4", "{\"plan_id\":\"cet4\",\"resource_id\":\"r1\"}"))
                .setup().get();

        assertEquals("视频解析", activity.getTitle().toString());
        FrameLayout root = activity.findViewById(R.id.reading_video_layout_root);
        // After setup the root must hold exactly two children, so any change to this layout or to
        // what the screen adds into it changes this count.
        assertEquals(2, root.getChildCount());

        // The first back with track arguments must not finish: it only raises the rating dialog.
        activity.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        assertFalse(activity.isFinishing());

        // Dismissing without rating is enough, because the next back finishes anyway, so the
        // prompt comes only once.
        rating.dismiss();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTrackArgumentsBackLeavesAtOnce() {
        // Both the video id and the track arguments are empty here, unlike the first test; this
        // test doesn't separate which of the two keeps the prompt away.
        CETVideoActivity activity = Robolectric.buildActivity(CETVideoActivity.class,
                CETVideoActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), "cet4", "",
                        "https://cdn.example/a.mp4", ""))
                .setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
