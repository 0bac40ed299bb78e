package com.solvilix.api.vocabularybook;

import com.google.gson.JsonElement;
import com.solvilix.base.http.Model;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The vocabulary book: adding a word, with the source it was met in.
 */
public interface VocabularyBookApi {

    @POST("reader/words")
    Observable<JsonElement> addNewWord(@Body NewWordReq req);

    /**
     * The word to add and where it was met. Fields left null are not sent.
     */
    class NewWordReq extends Model {
        public int businessId;
        public String vocabId;
        public String summary;
        public String businessCode;
        public String contentId;
        public String contentType;
        public String uniqueCode;
        public String sourceName;
        public String sourceContent;
        public BookObjectiveModel objective;
    }

    /**
     * The place in a book or article of the sentence the word was met in.
     */
    class BookObjectiveModel extends Model {
        public String bookCode;
        public String articleCode;
        public String paragraphCode;
        public String sentenceCode;
    }
}
