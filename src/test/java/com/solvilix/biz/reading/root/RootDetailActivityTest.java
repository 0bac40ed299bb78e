/*
 * A Robolectric test that builds a word root from JSON and opens the root detail screen through
 * its newIntent factory. It polls until the screen's list is filled, and checks a root header
 * followed by one row per same-root word, with only "transport" marked. A local server is started
 * once per class, and each test saves the same user first.
 */
package com.solvilix.biz.reading.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.model.User;
import com.solvilix.biz.reading.model.api.root.SingleRootInfo;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.reading.res.ViewIds;
import app.reading.vocab.VocabItemHolder;
import app.reading.vocab.VocabViewHolder;
import recycler.BaseAdapter;
import server.ApiServer;

/**
 * Exploring a word root: the root heads the list, and every word sharing it follows, marked when it
 * is already in the user's vocabulary book.
 */
@RunWith(RobolectricTestRunner.class)
public class RootDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The client's base URL is static, so the server is started once per class before any
        // screen is opened.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Before
    public void setUp() {
        // Each test saves a user with id 42 after initialising the app holder, so any user the
        // screen reads through UserHelper is the same.
        AppHolder.init(RuntimeEnvironment.getApplication());
        User user = new User();
        user.userId = 42;
        UserHelper.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    @Test
    public void listsTheWordsOfTheRoot() throws Exception {
        // Built the way the app gets it: parsed from the server's JSON.
        SingleRootInfo root = new Gson().fromJson("{\"content\": \"port\", \"meaningCn\": \"拿，运\","
                + " \"sameRootVocabs\": [{\"vocabularyId\": \"12\", \"word\": \"transport\", \"audios\": []},"
                + " {\"vocabularyId\": \"999\", \"word\": \"portable\", \"audios\": []}]}", SingleRootInfo.class);
        // Describes the word the user came from: vocabulary id "12", the word "transport" and the
        // audio business name "word_search".
        RootVocabularyInfo info = new RootVocabularyInfo.Builder()
                .withVocabId("12").withWord("transport").withAudioBizName("word_search").build();
        // newIntent packs both the parsed root and this word info into the launch intent.
        Intent intent = RootDetailActivity.newIntent(RuntimeEnvironment.getApplication(), root, info);

        RootDetailActivity activity = Robolectric.buildActivity(RootDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.rv);
        BaseAdapter<?> adapter = (BaseAdapter<?>) list.getAdapter();
        // Polls up to 100 rounds of 50 ms, about 5 s, for the list to fill.
        for (int i = 0; i < 100 && adapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Three rows: one header for the root "port" plus the two words in sameRootVocabs.
        assertEquals(3, adapter.getItemCount());
        VocabViewHolder.VocabItem header = (VocabViewHolder.VocabItem) adapter.getItem(0);
        assertEquals("port", header.getWord());
        // The related count is the size of sameRootVocabs, 2 here.
        assertEquals(2, header.getRelatedCount());
        VocabItemHolder.VocabItem saved = (VocabItemHolder.VocabItem) adapter.getItem(1);
        VocabItemHolder.VocabItem other = (VocabItemHolder.VocabItem) adapter.getItem(2);
        assertEquals("transport", saved.getVocab().word);
        // Rows follow the JSON order, so "transport" (id 12) comes before "portable" (id 999);
        // only the first is selected.
        assertTrue(saved.getSelected());
        assertFalse(other.getSelected());
    }
}
