/*
 * A Robolectric test that builds the note panel in code with the four child ids it looks up and
 * runs onFinishInflate by hand. It attaches the panel and records the listener's opened and closed
 * calls. The panel is then expanded half way, settled, collapsed and settled again, and the calls
 * must be exactly "opened" then "closed".
 */
package com.solvilix.biz.reading.note;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import app.reading.res.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The note panel reports opened once it settles half way up, and closed once it settles below the edge. */
@RunWith(RobolectricTestRunner.class)
public class DragPanelLayoutTest {

    @Test
    public void settlingReportsOpenedAfterExpandAndClosedAfterCollapse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DragPanelLayout panel = new DragPanelLayout(activity);
        // The panel is not inflated from XML, so plain 1000 by 1000 px views with the ids it looks
        // up stand in as its children.
        for (int id : new int[] {ViewIds.article_note_fragment, ViewIds.item_drag, ViewIds.drag_panel_list, ViewIds.drag_edit_btn}) {
            View child = new View(panel.getContext());
            child.setId(id);
            panel.addView(child, 1000, 1000);
        }
        // Called directly because nothing inflates this panel; the children are added first so
        // they already exist when it runs.
        panel.onFinishInflate();
        // Attaching the panel to the activity and idling lets it be measured and laid out before
        // any drag starts.
        activity.setContentView(panel);
        ShadowLooper.idleMainLooper();
        List<String> calls = new ArrayList<>();
        panel.setOnDragChangeListener(new DragPanelLayout.DragStateListener() {
            @Override public void onPanelOpened() { calls.add("opened"); }
            @Override public void onPanelClosed() { calls.add("closed"); }
            @Override public void onDragSettled() { }
        });

        panel.expandHalf();
        settle(panel);
        panel.collapse();
        settle(panel);

        // onDragSettled is ignored, so only the open and close reports, in that order, are
        // compared.
        assertEquals(List.of("opened", "closed"), calls);
    }

    /**
     * 100 rounds of 20 ms advance about 2 s of main-looper time, and computeScroll is called by
     * hand each round so the settle animation steps forward.
     */
    private static void settle(DragPanelLayout panel) {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            panel.computeScroll();
        }
    }
}
