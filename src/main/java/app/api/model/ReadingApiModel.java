/*
 * Declares the data operations a reading feature asks of its model layer: membership, core-word
 * checks and submission, vocabulary and root lookups, applet loading and saving, status updates,
 * article key points and example sentences. Every method except saveApplet returns an rx
 * Observable, so nothing is delivered until a caller subscribes. saveApplet is the only
 * synchronous, void call, and it takes the same UserApplet type that fetchUserApplet emits.
 */
package app.api.model;

import com.google.gson.JsonElement;
import com.solvilix.api.vocabularybook.model.VocabularyDetailRes;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;
import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem;
import com.solvilix.biz.reading.model.api.ExistListRes;
import com.solvilix.biz.reading.model.api.root.SingleRoot;
import com.solvilix.biz.reading.model.api.root.VocabWithImportantRoot;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.tools.mvp.model.IMvpModel;

import java.util.List;

import rx.Observable;

public interface ReadingApiModel extends IMvpModel {

    Observable<Membership> fetchMembership();

    Observable<CheckCoreWordResItem> fetchCheckCoreWords(List<String> ids);

    Observable<JsonElement> submitWords(List<String> ids);

    Observable<VocabWithImportantRoot> fetchVocabWithImportant(String pattern);

    Observable<ExistListRes> fetchExistList(List<String> ids);

    Observable<UserApplet> fetchUserApplet(String appletID, boolean refresh);

    Observable<SingleRoot> fetchSingleRoot(String id);

    Observable<JsonElement> updateStatus(int status, String id);

    Observable<VocabularyDetailRes> fetchVocabularyInfo(String vocabID);

    void saveApplet(UserApplet applet);

    Observable<ArticleKeyPoint> fetchArticleKeyPoints(String id,String language, boolean refresh);

    /**
     * Unlike the list-taking lookups above, example-sentence ids arrive as one String, so any
     * joining of several ids is the caller's job.
     */
    Observable<List<V3ExampleSentenceApi.ExampleData>> fetchExampleSentences(String ids);

}
