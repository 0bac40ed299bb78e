/*
 * Drives the offline download screen for a postgraduate video without doing a real network
 * transfer. The test clears Aria's task list, opens the screen so it adds its task, and reads that
 * single task back. It then marks the task complete by hand and passes it to the screen's
 * completion handler. Finally it lays out the list, taps the finished video and checks that the
 * full-screen player gets the downloaded file's path.
 */
package com.solvilix.biz.post.graduate.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * Downloading a postgraduate video for offline use: the screen adds the video's download under the
 * business's folder, lists it, and once it is complete a tap plays the file full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDownloadActivityTest {

    @Test
    public void downloadsTheVideoAndPlaysTheFinishedFile() {
        Application app = RuntimeEnvironment.getApplication();
        // Aria's task list outlives a single test. Clearing it makes the size check below count
        // only the task this screen adds.
        Aria.tasks().clear();
        Intent intent = CommonDownloadActivity.IntentFactory.createIntent(app,
                "http://localhost/pg/v9.mp4", "Lesson 9", "v9", 2);

        // visible() attaches the window, so the width and isShown checks on the bottom bar can
        // pass. With setup() alone the views are never laid out.
        CommonDownloadActivity activity = Robolectric.buildActivity(CommonDownloadActivity.class, intent).setup().visible().get();
        // the bottom bar's 全选 and 删除 are shown with their words
        TextView selectAll = activity.findViewById(R.id.widget_download_tv_select_all);
        assertTrue(selectAll.isShown() && selectAll.getWidth() > 0 && selectAll.getText().length() > 0);

        assertEquals("离线课程", activity.getTitle().toString());
        assertEquals(1, Aria.tasks().size());
        DownloadEntity entity = Aria.tasks().get(0);
        // The path ends in the postgraduate folder and the name passed to the intent, here "Lesson
        // 9", and not the URL's file name.
        assertTrue(entity.getDownloadPath(), entity.getDownloadPath().endsWith("/postgraduate/Lesson 9"));

        // No transfer runs, so the entity is put into the complete state directly before the
        // screen is told about it.
        entity.setComplete(true);
        entity.setState(IEntity.STATE_COMPLETE);
        activity.handleTaskComplete(new DownloadTask(entity));

        LinearLayout layout = activity.findViewById(R.id.download_layout);
        RecyclerView list = layout.getChildAt(0).findViewById(R.id.widget_download_layout_rv);
        // A RecyclerView creates no child views until it is measured and laid out. Without these
        // calls getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // "downloaded" title, then the video
        list.getChildAt(1).performClick();

        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenVideoActivity.class.getName(), play.getComponent().getClassName());
        // The player is given the entity's own download path, not the source URL.
        assertEquals(entity.getDownloadPath(), play.getStringExtra("key_video_file_path"));
    }
}
