/*
 * Robolectric tests of the note panel fragment against a local server. Each test adds the fragment
 * to an activity and gives it a remote helper in book mode. Setting the paragraph id "p16" then
 * starts the fetch. The first test polls until the title shows a count of 2 and the list holds two
 * rows. The second test taps the more button on the first row and picks the report item from its
 * popup menu. It then checks the report page's URL.
 */
package com.solvilix.biz.reading.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import server.ApiServer;

/** The notes of a paragraph in the note panel: fetched from the server, listed, counted in the title. */
@RunWith(RobolectricTestRunner.class)
public class NoteFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        // The server URL goes both into a system property and into the client's static field, so
        // code reading either one reaches the local server.
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void paragraphNotesAreListedAndCounted() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoteFragment fragment = new NoteFragment();
        // commitNow creates the fragment's view right away, so the helper and paragraph id are set
        // on a live fragment.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setRemoteHelper(new NoteRemoteHelper(true, activity));

        fragment.setParagraphId("p16");

        TextView title = fragment.requireView().findViewById(R.id.tv_title);
        // Polls up to 500 rounds of 10 ms until the title reads 笔记(2), the count of the two notes
        // on "p16".
        for (int i = 0; i < 500 && !"笔记(2)".contentEquals(title.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("笔记(2)", title.getText().toString());
        LoadingRecyclerView list = fragment.requireView().findViewById(R.id.drag_panel_list);
        assertEquals(2, list.getView().getAdapter().getItemCount());
    }

    /** 更多 on another reader's note offers 举报, which opens the report page naming that note. */
    @Test
    public void moreOnANoteOffersReportWhichOpensTheReportPageOfThatNote() throws Exception {
        // visible() attaches the window, so rows get real sizes and the more button reports
        // isShown and a positive width.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        NoteFragment fragment = new NoteFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setRemoteHelper(new NoteRemoteHelper(true, activity));
        fragment.setParagraphId("p16");
        LoadingRecyclerView list = fragment.requireView().findViewById(R.id.drag_panel_list);
        // Waits until at least two rows exist as child views, not only as adapter items, so row 0
        // can be searched for its button.
        for (int i = 0; i < 500 && list.getView().getChildCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View more = list.getView().getChildAt(0).findViewById(R.id.reading_note_more);
        assertTrue(more.isShown() && more.getWidth() > 0);
        more.performClick();

        MenuItem report = ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0);
        assertEquals("举报", report.getTitle().toString());
        // The shadow exposes the fragment's menu listener, so the report item is clicked by
        // calling it directly.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(report);
        Intent page = shadowOf(activity).getNextStartedActivity();
        // report_url is the note's own URL, ending in the first note's id n1, percent-encoded: ':'
        // becomes %3A and '/' becomes %2F.
        assertEquals("https://www.reading-app.example/web/report?report_url=https%3A%2F%2Fwww.reading-app.example%2Freport%2Fn1",
                page.getStringExtra("url"));
    }
}
