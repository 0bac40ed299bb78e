package com.solvilix.biz.reading.book.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.utils.StorageUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.zennorex.AudioItem;
import server.ApiServer;

/**
 * The book reader's audio bar gets a chapter's sentence audio through ArticleAudioLoader: it loads
 * GET reading/articles/{id}/audio, keeps the sentences that have audio, and answers a second
 * request for the same chapter from its cache.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleAudioLoaderTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    static class Recorder implements ArticleAudioLoader.AudioListener {
        final List<List<AudioItem>> loaded = new ArrayList<>();

        @Override public void onArticleAudioLoaded(List<AudioItem> audios) { loaded.add(audios); }

        @Override public void onMultiLangAudioLoaded(List<AudioItem> audios) { }
    }

    @Test
    public void chapterAudioLoadsOnceAndIsServedFromTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's initializer does this at start-up.
        StorageUtils.init(app);
        ArticleAudioLoader loader = new ArticleAudioLoader(app, true);
        Recorder first = new Recorder();
        loader.requestArticleAudio("bk11-c1", first);
        for (int i = 0; i < 500 && first.loaded.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, first.loaded.size());
        List<AudioItem> items = first.loaded.get(0);
        // s3 has no audio url, so only two sentences can be played.
        assertEquals(2, items.size());
        assertEquals("s1", items.get(0).getTag());
        assertEquals("p1", items.get(1).getOwner());
        assertNotNull(loader.getArticleAudio());

        Recorder second = new Recorder();
        loader.requestArticleAudio("bk11-c1", second);
        assertEquals(1, second.loaded.size());
        assertSame(items, second.loaded.get(0));
    }
}
