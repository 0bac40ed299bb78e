/*
 * Opens VideoPlayerDialog on an AppCompatActivity and registers show, progress and dismiss
 * callbacks that append to a list. It binds a VModelDialogVideoPlayer for one URL and advances the
 * main looper 2.5 seconds. The test then checks the title, the frame's two children, a progress
 * report and the screenshot failure toast. Finally close must dismiss the dialog, report dismiss
 * last and empty the frame.
 */
package com.solvilix.biz.base.media.video.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.biz.base.media.video.player.VModelDialogVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import res.ResourceIds;

/**
 * The video dialog as a video link opens it: it shows the video's name, plays the address with the
 * player in its frame and reports progress in seconds; close dismisses it and frees the player. A
 * screenshot that can't be taken says so.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerDialogTest {

    @Test
    public void playsTheLinkedVideoAndClosesWithTheCloseButton() {
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        String url = "http://video.example/lesson1.mp4";
        // Media info is keyed by a DataSource built from the context and Uri: 5000 ms long with a
        // 100 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(5000, 100));
        final List<String> events = new ArrayList<>();
        VideoPlayerDialog dialog = new VideoPlayerDialog(activity);
        dialog.setListener(builder -> {
            builder.doOnShow(() -> { events.add("show"); return kotlin.Unit.INSTANCE; });
            // Progress and total are reported in whole seconds, as the expected "2/5" shows.
            builder.doOnProgress((p, t) -> { events.add("progress " + p + "/" + t); return kotlin.Unit.INSTANCE; });
            builder.doOnDismiss(() -> { events.add("dismiss"); return kotlin.Unit.INSTANCE; });
            return kotlin.Unit.INSTANCE;
        });

        dialog.bindVideo(new VModelDialogVideoPlayer(Collections.singletonList(url), "Lesson 1", null, "v1"));
        // Advancing the looper clock 2500 ms leaves about 2400 ms of playback after the 100 ms
        // preparation. In whole seconds that is 2 of the 5-second total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        assertTrue(dialog.isShowing());
        assertEquals("Lesson 1", ((TextView) dialog.findViewById(ResourceIds.dialog_video_title)).getText().toString());
        ViewGroup frame = dialog.findViewById(ResourceIds.video_dialog_video_view_root);
        assertEquals(2, frame.getChildCount());
        assertEquals("show", events.get(0));
        assertTrue(events.toString(), events.contains("progress 2/5"));

        dialog.findViewById(ResourceIds.dialog_video_screenshot_button).performClick();
        // The toast text must equal the dialog's failure message exactly.
        assertEquals("视频截图失败，请稍后再试试!", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(ResourceIds.video_dialog_iv_close).performClick();
        assertFalse(dialog.isShowing());
        // Dismiss has to be the last event, after any progress reports.
        assertEquals("dismiss", events.get(events.size() - 1));
        // The frame is emptied on close, so the player no longer sits in it.
        assertEquals(0, frame.getChildCount());
    }
}
