/*
 * A lazily created singleton wrapped around the V3 example sentence API, which fetchExamples
 * forwards to.
 */
package examples;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;

import base.BaseService;

import java.util.List;

import rx.Observable;

/**
 * Example sentences of a word, English with their Chinese translation.
 */
public class ExampleSentenceService extends BaseService {
    private static ExampleSentenceService instance;
    private final V3ExampleSentenceApi api;

    private ExampleSentenceService(V3ExampleSentenceApi api) {
        this.api = api;
    }

    public static synchronized ExampleSentenceService getInstance(Context context) {
        if (instance == null) {
            // Uses the V3 client (getInstanceV3), not the getInstance client that the exam
            // services above use.
            SBClient client = SBClient.getInstanceV3(context);
            instance = new ExampleSentenceService(client.getClient().create(V3ExampleSentenceApi.class));
        }
        // Later calls return this same instance and ignore their context.
        return instance;
    }

    /**
     * originId is the vocabulary id the sentences belong to.
     */
    public Observable<List<V3ExampleSentenceApi.ExampleData>> fetchExamples(String originId) {
        // Passes originId through unchanged and returns the API's Observable.
        return api.fetchExampleSentences(originId);
    }
}
