/*
 * Loads a paragraph's notes from a local test server and checks how the fragment fills its list,
 * reports the user's own note, and handles a vote. The test saves a signed-in user, attaches the
 * fragment, then sets a keyword to start the load. Each network step is awaited by sleeping and
 * idling the main looper in turn, because replies arrive on another thread. The vote is checked
 * three ways: the item's count and flag, a toast, and the body the server reports back.
 */
package com.solvilix.news.article.news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.model.User;
import com.solvilix.news.R;
import com.solvilix.news.article.news.adapter.ArticleNoteAdapter;
import com.solvilix.news.common.model.ReadingNote;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ApiServer;

/**
 * The article notes list in the reader: a paragraph's notes page in (GET api/v2/news/notes), the
 * signed-in user's own first note goes to the host, and a vote is sent and counted.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleNoteFragmentTest {

    /**
     * Shared by the set-up and the test, which reads the vote back from the same server.
     */
    private static String url;

    /**
     * Starts the server once for the class and points the HTTP client's base URL at it before any
     * request is made.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void aParagraphsNotesShowAndAVoteIsSent() throws Exception {
        // The user id is saved before the fragment loads, so the loaded notes can be matched
        // against the signed-in user when picking the own note.
        AppHolder.init(RuntimeEnvironment.getApplication());
        User user = new User();
        user.userId = 52;
        UserHelper.saveUser(RuntimeEnvironment.getApplication(), user);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        NewsArticleNoteFragment fragment = new NewsArticleNoteFragment();
        final ReadingNote[] own = new ReadingNote[1];
        fragment.setActionListener(new NewsArticleNoteFragment.ActionListener() {
            @Override
            public void onOwnNoteLoaded(ReadingNote note) {
                own[0] = note;
            }

            @Override
            public void onCloseClick(View dragClose) {
            }

            @Override
            public void onAddNoteClick() {
            }
        });
        // commitNow attaches the fragment at once, so getView is not null when the keyword is set
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.setKeyword("p9");
        RecyclerView list = ((LoadingRecyclerView) fragment.getView().findViewById(R.id.drag_panel_list)).getView();
        ArticleNoteAdapter adapter = (ArticleNoteAdapter) list.getAdapter();
        // Waits for at most 200 rounds of 25 ms, about five seconds, until the own note has
        // arrived and at least two rows are attached; the assertions below then run even if the
        // wait ran out.
        for (int i = 0; i < 200 && (own[0] == null || list.getChildCount() < 2); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, adapter.getItemCount());
        assertNotNull(own[0]);
        assertEquals("n1", own[0].id);
        assertEquals("Reader7", adapter.getItem(1).nickname);

        // The first item has 3 up-votes before the click, so the wait below ends once the count
        // changes.
        list.getChildAt(0).findViewById(R.id.article_note_vote).performClick();
        for (int i = 0; i < 200 && adapter.getItem(0).numVoteUp == 3; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, adapter.getItem(0).numVoteUp);
        assertTrue(adapter.getItem(0).isVotedUp);
        assertEquals("点赞成功！", ShadowToast.getTextOfLatestToast());
        // Reads back from the same server what it now holds for the vote on n1, and compares the
        // exact JSON text.
        String sent = new OkHttpClient().newCall(new Request.Builder().url(url + "api/v2/news/notes/n1/vote").build())
                .execute().body().string();
        assertEquals("{\"is_voted_up\":\"false\"}", sent);
    }
}
