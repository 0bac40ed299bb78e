/*
 * Opens the skill course offline screen for one video and checks the same download-then-play path
 * as the common download screen, without any network transfer. The screen adds exactly one Aria
 * task under the postgraduate folder, named after the intent's name. The test marks that task
 * complete and feeds it to onTaskComplete. It then lays out the list and taps the video row,
 * expecting the full-screen player to get the stored path.
 */
package com.solvilix.biz.post.graduate.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.IEntity;
import com.solvilix.biz.base.media.FullscreenVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import postgraduate.R;

/**
 * Downloading a postgraduate skill course video for offline use: the screen adds the video's
 * download to the postgraduate folder and lists it; a finished video plays full screen on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadVideoActivityTest {

    @Test
    public void downloadsTheCourseVideoAndPlaysTheFinishedFile() {
        Application app = RuntimeEnvironment.getApplication();
        // Starts from an empty Aria task list so the single task read back is the one this screen
        // added.
        Aria.tasks().clear();
        // Takes the source URL, the display name that becomes the file name, and the id. There is
        // no fourth argument here, unlike the common download screen.
        Intent intent = DownloadVideoActivity.IntentFactory.createIntent(app,
                "http://localhost/pg/s5.mp4", "Skill 5", "s5");

        // Unlike the common download test, the window is not made visible. Only the list is laid
        // out by hand below.
        DownloadVideoActivity activity = Robolectric.buildActivity(DownloadVideoActivity.class, intent).setup().get();

        assertEquals("离线课程", activity.getTitle().toString());
        assertEquals(1, Aria.tasks().size());
        DownloadEntity entity = Aria.tasks().get(0);
        assertTrue(entity.getDownloadPath(), entity.getDownloadPath().endsWith("/postgraduate/Skill 5"));

        entity.setComplete(true);
        entity.setState(IEntity.STATE_COMPLETE);
        // Entered through onTaskComplete, where the common download screen is entered through
        // handleTaskComplete.
        activity.onTaskComplete(new DownloadTask(entity));

        ViewGroup layout = activity.findViewById(R.id.download_layout);
        RecyclerView list = layout.getChildAt(0).findViewById(R.id.widget_download_layout_rv);
        // Measuring and laying out creates the row views that getChildAt reads. Row 0 is the
        // downloaded heading and row 1 is the video.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick();

        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(entity.getDownloadPath(), play.getStringExtra("key_video_file_path"));
    }
}
