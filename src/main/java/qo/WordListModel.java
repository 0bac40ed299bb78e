package qo;

import com.google.gson.JsonElement;
import com.solvilix.api.vocabularybook.model.VocabularyList;
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem;
import com.solvilix.biz.reading.model.api.root.VocabWithImportantRoot;
import com.solvilix.news.common.model.VocabularyListWordABModel;
import com.solvilix.tools.mvp.model.IMvpModel;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Data of the vocabulary book's word list: the pages of words, what marks each word carries,
 * and removing words.
 */
public interface WordListModel extends IMvpModel {

    /**
     * Removes the words of the given vocabulary ids from the book; the server's raw reply.
     */
    Observable<JsonElement> fetchWordsJson(List<String> vocabIds);

    /**
     * The core-word mark of each word, keyed by vocabulary id.
     */
    Observable<Map<String, CheckCoreWordResItem>> fetchCoreWordCheckResults(List<String> vocabIds);

    /**
     * One page of the book's words.
     */
    Observable<VocabularyList> fetchVocabularyList(int page, int pageSize);

    /**
     * Whether the screen offers removing words in bulk.
     */
    Observable<VocabularyListWordABModel> getVocabularyListDeleteWordsAB();

    /**
     * The important roots of each word, keyed by vocabulary id.
     */
    Observable<Map<String, VocabWithImportantRoot>> fetchVocabWithImportantRoots(List<String> vocabIds);
}
