/*
 * Adds words to the vocabulary book through VocabularyBookService and reads the results back
 * through ReadV3ApiService and KtBizReadingApiService, all against ApiServer started once for the
 * class. The first test looks up word "56", adds it with a source sentence and objective, and
 * checks the detail's sources, the first page of the book list and the exists check. The second
 * adds "78", deletes it, and checks that the total drops by one and both lookups report it gone.
 * The third expects an HttpException with code 404 for an id the server has no entry for. The
 * tests use different ids, and the second compares totals relative to its own reading, so the "56"
 * left by the first test does not affect it.
 */
package com.solvilix.api.vocabularybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvilix.api.vocabularybook.model.VocabularyDetailRes;
import com.solvilix.api.vocabularybook.model.VocabularyList;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.api.service.KtBizReadingApiService;
import com.solvilix.biz.reading.model.api.ExistListRes;
import com.solvilix.news.common.api.service.ReadV3ApiService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import retrofit2.HttpException;
import server.ApiServer;

/** Looking a word up and keeping it in the vocabulary book, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VocabularyBookServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * businessId 2 and the fixed source name, sentence and article code are what the first test
     * reads back after adding.
     */
    private static VocabularyBookApi.NewWordReq req(String vocabId) {
        VocabularyBookApi.NewWordReq req = new VocabularyBookApi.NewWordReq();
        req.businessId = 2;
        req.vocabId = vocabId;
        req.sourceName = "City Life";
        req.sourceContent = "Bicycles are ubiquitous in the old town.";
        req.objective = new VocabularyBookApi.BookObjectiveModel();
        req.objective.articleCode = "art1";
        req.objective.sentenceCode = "s2";
        return req;
    }

    @Test
    public void aLookedUpWordAddedToTheBookIsListedWithItsSource() {
        // The empty-sources assertion holds only if "56" is not already in the book when this test
        // starts.
        VocabularyDetailRes before = ReadV3ApiService.getInstance().getVocabularyInfo("56").toBlocking().single();
        assertEquals("ubiquitous", before.vocabulary.word);
        assertEquals("adj.", before.vocabulary.senses.get(0).pos);
        assertTrue(before.objects.isEmpty());

        // single() blocks, and throws unless the Observable emits exactly one item before
        // completing.
        VocabularyBookService.getInstance(RuntimeEnvironment.getApplication()).addNewWord(req("56")).toBlocking().single();

        VocabularyDetailRes after = ReadV3ApiService.getInstance().getVocabularyInfo("56").toBlocking().single();
        assertEquals(1, after.objects.size());
        assertEquals("Bicycles are ubiquitous in the old town.", after.objects.get(0).sourceContent);
        assertEquals("art1", after.objects.get(0).objective.getArticleCode());
        // Reads page 1 with 15 entries per page. The next line expects "56" to be the first entry
        // on it.
        VocabularyList list = ReadV3ApiService.getInstance().getVocabularyList(1, 15).toBlocking().single();
        assertEquals("56", list.objects.get(0).vocabulary.vocabularyId);
        // In the list, objects on each entry is a single source with a sourceName, while in the
        // detail response objects is a list of sources.
        assertEquals("City Life", list.objects.get(0).objects.sourceName);
        ExistListRes exist = KtBizReadingApiService.getInstance().checkWords(Collections.singletonList("56"))
                .toBlocking().single();
        assertTrue(exist.objects.get(0).exists);
    }

    @Test
    public void aDeletedWordLeavesTheBook() {
        VocabularyBookService.getInstance(RuntimeEnvironment.getApplication()).addNewWord(req("78")).toBlocking().single();
        // The total is read after adding, so the later comparison does not depend on what else is
        // in the book.
        int total = ReadV3ApiService.getInstance().getVocabularyList(1, 15).toBlocking().single().total;

        ReadV3ApiService.getInstance().deleteWords(Collections.singletonList("78")).toBlocking().single();

        assertEquals(total - 1, ReadV3ApiService.getInstance().getVocabularyList(1, 15).toBlocking().single().total);
        assertFalse(KtBizReadingApiService.getInstance().checkWords(Collections.singletonList("78"))
                .toBlocking().single().objects.get(0).exists);
        assertTrue(ReadV3ApiService.getInstance().getVocabularyInfo("78").toBlocking().single().objects.isEmpty());
    }

    @Test
    public void aWordTheDictionaryLacksIsRefused() {
        // fail runs only if the call succeeds. The refusal arrives as Retrofit's HttpException,
        // whose code() gives the HTTP status.
        try {
            VocabularyBookService.getInstance(RuntimeEnvironment.getApplication()).addNewWord(req("no-such-word"))
                    .toBlocking().single();
            fail("the server took a word it has no entry for");
        } catch (HttpException e) {
            assertEquals(404, e.code());
        }
    }
}
