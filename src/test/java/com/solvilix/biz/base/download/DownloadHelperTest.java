package com.solvilix.biz.base.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.inf.IEntity;
import com.solvilix.biz.base.download.model.DownloadExtendField;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import res.R;

/**
 * The download list job: a screen's DownloadHelper adds its task to the downloader, lists it under
 * "downloading", moves it to "downloaded" when the downloader reports it complete, and stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {

    @Test
    public void addsTaskListsItMovesItWhenCompleteAndStopsIt() {
        Application app = RuntimeEnvironment.getApplication();
        Aria.tasks().clear();
        LinearLayout parent = new LinearLayout(app);
        DownloadConfig config = new DownloadConfig("course", "unit1", "http://localhost/v1.mp4",
                "v1.mp4", "no downloads", 90000L, true, "Download");

        DownloadHelper helper = new DownloadHelper(app, config, parent,
                (entity, field, id) -> Unit.INSTANCE, empty -> Unit.INSTANCE, (name, path) -> Unit.INSTANCE);

        assertEquals(1, Aria.tasks().size());
        DownloadEntity entity = Aria.tasks().get(0);
        DownloadExtendField field = JsonUtil.fromJson(entity.getStr(), DownloadExtendField.class);
        assertEquals("v1.mp4", field.getFileName());
        assertEquals("Download", field.getBizName());
        assertFalse(helper.isEmpty());

        RecyclerView rv = parent.getChildAt(0).findViewById(R.id.widget_download_layout_rv);
        // "downloading" title + the item
        assertEquals(2, rv.getAdapter().getItemCount());

        entity.setComplete(true);
        entity.setState(IEntity.STATE_COMPLETE);
        helper.onDownloadStateChanged(entity);
        // now "downloaded" title + the item
        assertEquals(2, rv.getAdapter().getItemCount());

        // a second helper for the same url adds no second task
        new DownloadHelper(app, config, new LinearLayout(app),
                null, empty -> Unit.INSTANCE, (name, path) -> Unit.INSTANCE);
        assertEquals(1, Aria.tasks().size());

        entity.setState(IEntity.STATE_RUNNING);
        helper.stopAll();
        assertEquals(IEntity.STATE_STOP, entity.getState());
    }
}
