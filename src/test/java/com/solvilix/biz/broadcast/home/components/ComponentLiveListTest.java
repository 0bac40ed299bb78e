/*
 * Binds three VModelBroadcastItem rows with different BroadcastStatus values to a
 * ComponentLiveList and records every position that reaches the onItemClick callback. After
 * measuring and laying out the list by hand, it checks each row's title and status marks and taps
 * all three rows. Only the REVIEWING row reaches the callback. The STREAMING row does nothing and
 * shows no toast for the stored default User. The UPLOADING row shows a toast instead of opening.
 */
package com.solvilix.biz.broadcast.home.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import broadcast.R;
import kotlin.Unit;

/**
 * The live broadcast list: each row shows its title, time and the mark of its status; a replay, a
 * waiting or an about-to-start broadcast opens on tap, a broadcast still uploading only says so, a
 * streaming one opens for staff alone.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentLiveListTest {

    @Test
    public void rowsShowTheirStatusAndOnlyOpenableOnesOpen() {
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        // A default User is stored before the rows are tapped; the STREAMING row's tap depends on
        // the stored user.
        UserStore.setUser(activity, new User());
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        ComponentLiveList list = new ComponentLiveList(activity, parent);
        final List<Integer> opened = new ArrayList<>();
        // The listener is registered through a callbacks object, and only onItemClick is set, so
        // only taps that open a row are recorded.
        list.setListener(callbacks -> {
            callbacks.onItemClick(position -> {
                opened.add(position);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });

        list.bindViewModel(new VModelBroadcastWrapper(Arrays.asList(
                item("b1", "长对话精讲", BroadcastStatus.REVIEWING),
                item("b2", "翻译冲刺", BroadcastStatus.STREAMING),
                item("b3", "作文模板", BroadcastStatus.UPLOADING)), 3));
        RecyclerView rv = ((LoadingRecyclerView) parent.findViewById(R.id.live_list_rv)).getView();
        // No real window is attached, so measuring and laying out at 1080x1920 is what creates the
        // three row views.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);

        assertEquals(3, rv.getChildCount());
        View replay = rv.getChildAt(0);
        assertEquals("长对话精讲", ((TextView) replay.findViewById(R.id.live_tv_title)).getText().toString());
        assertEquals(View.VISIBLE, replay.findViewById(R.id.live_tv_record).getVisibility());
        // A replay row shows the record mark and hides the living mark; the streaming row shows
        // the living mark.
        assertEquals(View.GONE, replay.findViewById(R.id.live_layout_living).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.live_layout_living).getVisibility());

        replay.findViewById(R.id.live_layout_item_view_root).performClick();
        rv.getChildAt(1).findViewById(R.id.live_layout_item_view_root).performClick();
        // Checked between taps so that the toast read at the end can only come from the UPLOADING
        // row.
        assertNull(ShadowToast.getLatestToast());
        rv.getChildAt(2).findViewById(R.id.live_layout_item_view_root).performClick();

        // Only position 0, the REVIEWING row, was opened.
        assertEquals(Collections.singletonList(0), opened);
        assertEquals("录播视频正在上传中, 请稍等~", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Every row gets the same time text, false flags, empty strings and no extra values; only the
     * id, title and status vary.
     */
    private static VModelBroadcastItem item(String id, String title, BroadcastStatus status) {
        return new VModelBroadcastItem(id, title, "12月18日 19:00", false, status, "", "", false,
                Collections.<String>emptyList());
    }
}
