/*
 * One Robolectric test of ReadingNoteFragment, hosted in a plain visible FragmentActivity with
 * user 7 saved as the current user. A listener records whether onOwnNoteLoaded ran and with what
 * note. setKeyword starts loading the paragraph's notes from the local ApiServer, and the test
 * polls until the callback has run and two rows are laid out. It then opens a row's menu through
 * ShadowDialog, copies the note, and checks addNote inserts at the top of the adapter.
 */
package com.solvilix.news.article.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.model.User;
import com.solvilix.news.R;
import com.solvilix.news.article.adapter.NoteAdapter;
import com.solvilix.news.common.model.ReadingNote;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/**
 * Reading notes of a paragraph: the notes of another reader's first note report no own note, a
 * tapped note opens its menu and copy puts its text on the clipboard, a written note goes on top.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingNoteFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Test
    public void notesShowTheMenuCopiesAndANewNoteGoesOnTop() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        User user = new User();
        user.userId = 7;
        // User 7 is the one the own-note check compares against.
        UserHelper.saveUser(RuntimeEnvironment.getApplication(), user);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        ReadingNoteFragment fragment = new ReadingNoteFragment();
        // One-element arrays let the anonymous listener write results that the test reads after
        // polling.
        final boolean[] loaded = new boolean[1];
        final ReadingNote[] own = new ReadingNote[1];
        fragment.setListener(new ReadingNoteFragment.Listener() {
            @Override
            public void onAddClicked() {
            }

            @Override
            public void onOwnNoteLoaded(ReadingNote ownNote) {
                loaded[0] = true;
                own[0] = ownNote;
            }

            @Override
            public void onCloseClicked(View view) {
            }
        });
        // commitNow attaches the fragment synchronously, so getView() is non-null on the next
        // lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.setKeyword("p9");
        RecyclerView list = ((LoadingRecyclerView) fragment.getView().findViewById(R.id.drag_panel_list)).getView();
        NoteAdapter adapter = (NoteAdapter) list.getAdapter();
        // Waits up to 200 rounds of 25 ms, about five seconds, for both the callback and two bound
        // child rows. Child rows exist only after layout, which is why the host was made visible.
        for (int i = 0; i < 200 && (!loaded[0] || list.getChildCount() < 2); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, adapter.getItemCount());
        // The first note is user 52's, so user 7 has no own note on this page.
        assertNull(own[0]);

        // Clicking the second row opens its menu as the latest dialog.
        list.getChildAt(1).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.tv_article_menu_copy).performClick();
        // Idled so the copy action's posted work runs before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Another reader's note", clipboard.getText().toString());

        ReadingNote mine = new ReadingNote();
        mine.id = "n3";
        mine.content = "Just written";
        // No looper idling follows, so the new note must be in the adapter as soon as addNote
        // returns.
        fragment.addNote(mine);
        assertEquals(3, adapter.getItemCount());
        assertEquals("Just written", adapter.getItem(0).content);
    }
}
