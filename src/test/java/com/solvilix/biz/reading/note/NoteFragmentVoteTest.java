/*
 * A Robolectric test that loads the notes of paragraph "p16" from a local server into the note
 * panel and finds the first liked note. It taps that note's vote count and polls until the same
 * item's count drops from 5 to 4 and its liked flag clears.
 */
package com.solvilix.biz.reading.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** Tapping the vote count of a note the reader already liked takes the vote back: one vote less. */
@RunWith(RobolectricTestRunner.class)
public class NoteFragmentVoteTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void tappingTheVoteOfALikedNoteTakesItBack() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoteFragment fragment = new NoteFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setRemoteHelper(new NoteRemoteHelper(true, activity));
        fragment.setParagraphId("p16");

        // The loading list wraps a RecyclerView; the inner view gives both the adapter and the
        // view holders.
        RecyclerView list = ((LoadingRecyclerView) fragment.requireView().findViewById(R.id.drag_panel_list)).getView();
        NoteAdapter adapter = (NoteAdapter) list.getAdapter();
        // Waits up to about 5 s for the fetch to put any note into the adapter.
        for (int i = 0; i < 500 && adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // tall enough for every row: notes written on the paragraph by other tests stand above the seeded ones
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(19200, View.MeasureSpec.EXACTLY));
        // Laying out binds a holder for every row, so findViewHolderForAdapterPosition below
        // returns one for the found position.
        list.layout(0, 0, 1080, 19200);
        // the seeded liked note
        int at = 0;
        // Scans to the first liked note and stops at the last index even if none is liked. For
        // example, with two notes from other tests above the seeded ones, at ends at 2.
        while (at < adapter.getItemCount() - 1 && !adapter.getItem(at).isLiked) {
            at++;
        }
        NoteAdapter.NoteItem first = adapter.getItem(at);
        assertEquals(5, first.voteCount);

        list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.reading_note_num_vote).performClick();
        // The adapter updates this same NoteItem object, so the test polls the reference it
        // already holds until the count leaves 5.
        for (int i = 0; i < 500 && first.voteCount == 5; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(4, first.voteCount);
        assertFalse(first.isLiked);
    }
}
