/*
 * Exercises the download service's callbacks directly on one hand-built Aria entity, with no real
 * transfer. The service is only created; creating it registers it as a download receiver, and
 * destroying it unregisters it. The progress callback rewrites the encrypt flag kept in the
 * entity's JSON str field according to how far the file has come. The complete callback sends a
 * local broadcast named DownloadAction with the item's name and stops the service once nothing is
 * left.
 */
package com.solvilix.biz.post.graduate.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadReceiver;
import com.arialyy.aria.core.download.DownloadTask;
import com.solvilix.biz.base.download.JsonUtil;
import com.solvilix.biz.base.download.model.DownloadExtendField;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * A PG video download: the service marks a quarter-downloaded file encrypted, tells the screen when
 * it completes and stops once every task is done.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadEncryptServiceTest {

    @Test
    public void downloadIsMarkedEncryptedAndReportedWhenDone() throws Exception {
        // Clears tasks left by other tests, which would otherwise keep the service from seeing
        // every task as done.
        Aria.tasks().clear();
        Context app = RuntimeEnvironment.getApplication();
        List<Intent> received = new ArrayList<>();
        // Collects every DownloadAction intent sent through the local broadcast manager, so the
        // test can count them and read their extras.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("DownloadAction"));

        ServiceController<DownloadEncryptService> controller = Robolectric.buildService(DownloadEncryptService.class).create();
        DownloadEncryptService service = controller.get();
        assertTrue(DownloadReceiver.isRegistered(service));

        // A real 300-byte file at the download path, matching the 300 bytes of progress set below.
        File file = File.createTempFile("lesson", ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[300]);
        }
        DownloadEntity entity = new DownloadEntity();
        entity.setKey("k1");
        entity.setDownloadPath(file.getPath());
        entity.setFileSize(1000);
        // 300 of 1000 bytes is 30 %, more than a quarter of the file. Below, 100 of 1000 is 10 %.
        entity.setCurrentProgress(300);
        // The extend field travels as JSON in the entity's str. Its first value, lesson-1, is the
        // name the completion broadcast carries.
        entity.setStr(JsonUtil.toJson(new DownloadExtendField("lesson-1", false, false, false, 1L, "pg")));
        // Saves the entity so the service works on the stored record.
        entity.update();

        service.onTaskRunning(new DownloadTask(entity));
        assertTrue(JsonUtil.fromJson(entity.getStr(), DownloadExtendField.class).isEncrypt());

        entity.setCurrentProgress(100);
        service.onTaskRunning(new DownloadTask(entity));
        // After a report at 10 % the stored flag reads false again, so it follows the latest
        // progress.
        assertFalse(JsonUtil.fromJson(entity.getStr(), DownloadExtendField.class).isEncrypt());

        entity.setComplete(true);
        service.onTaskComplete(new DownloadTask(entity));
        // LocalBroadcastManager delivers on the main thread, so nothing reaches the receiver until
        // the looper is idled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertTrue(received.get(0).getBooleanExtra("key_download_completed", false));
        assertEquals("lesson-1", received.get(0).getStringExtra("key_download_item_name"));
        // Its only task is complete, so the service stopped itself.
        assertTrue(shadowOf(service).isStoppedBySelf());

        controller.destroy();
        assertFalse(DownloadReceiver.isRegistered(service));
    }
}
