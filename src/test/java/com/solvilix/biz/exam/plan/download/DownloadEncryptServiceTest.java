/*
 * Creates the download service under Robolectric, saves one Aria entity carrying exam plan extend
 * fields as the store's only task, and hands the service a failed task for that entity. It expects
 * the store to be emptied and the service to have stopped itself, since no download is left.
 */
package com.solvilix.biz.exam.plan.download;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadTask;
import com.solvilix.biz.base.download.JsonUtil;
import com.solvilix.biz.base.download.model.DownloadExtendField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An exam plan video download: when the last download fails, the service cancels it and stops.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadEncryptServiceTest {

    @Test
    public void stopsWhenTheLastDownloadFails() {
        Aria.tasks().clear();
        DownloadEncryptService service = Robolectric.buildService(DownloadEncryptService.class).create().get();
        DownloadEntity entity = new DownloadEntity();
        entity.setKey("k1");
        // The extend fields are stored as JSON in the entity's string field with the lesson id and
        // the examplan group; update() saves the entity so it is the one task in the store.
        entity.setStr(JsonUtil.toJson(new DownloadExtendField("lesson-1", false, false, false, 1L, "examplan")));
        entity.update();

        service.onTaskFail(new DownloadTask(entity));

        assertTrue(Aria.tasks().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
