/*
 * A Retrofit service interface for the reading, news and reader back-end endpoints. Each method
 * maps to one HTTP request whose path segments, query parameters and body come from its arguments,
 * and returns an RxJava 1 `Observable` that emits the converted response. Paths starting with "/"
 * resolve from the host root, while the others are appended to the base URL's path. The nested
 * `@Keep` classes model the complex-word-senses response, so their field names survive shrinking
 * and still match the JSON keys.
 */
package com.solvilix.biz.reading.api;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.solvilix.api.vocabularybook.model.VocabularyDetailRes;
import com.solvilix.api.vocabularybook.model.VocabularyList;
import com.solvilix.biz.reading.model.BookSettings;
import com.solvilix.biz.reading.model.api.AISentenceAnalysisSettingsResp;
import com.solvilix.biz.reading.model.api.ArticleAudioRes;
import com.solvilix.biz.reading.model.api.ArticleInterpretation;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.ArticleNote;
import com.solvilix.biz.reading.model.api.ArticleNotePage;
import com.solvilix.biz.reading.model.api.BookArticleRes;
import com.solvilix.biz.reading.model.api.BookReadingSetting;
import com.solvilix.biz.reading.model.api.CatalogDetailRes;
import com.solvilix.biz.reading.model.api.CharacterAnnotationsRes;
import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean;
import com.solvilix.biz.reading.model.api.MarkSentenceReq;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.MatchedLevelsRes;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.MembershipRes;
import com.solvilix.biz.reading.model.api.MultiLangAudioRes;
import com.solvilix.biz.reading.model.api.Page;
import com.solvilix.biz.reading.model.api.PostWordReq;
import com.solvilix.biz.reading.model.api.SentenceBreakdownBean;
import com.solvilix.biz.reading.model.api.SentenceTranslation;
import com.solvilix.biz.reading.model.api.SpecialAnnotationsRes;
import com.solvilix.biz.reading.model.api.SpecialWordInfo;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.api.UGCTopic;
import com.solvilix.biz.reading.model.api.UserBookNoteInfo;
import com.solvilix.biz.reading.model.api.UserBookNotesRes;
import com.solvilix.biz.reading.model.api.UserBookPermission;
import com.solvilix.biz.reading.model.api.UserCatalogDetailRes;
import com.solvilix.biz.reading.model.api.UserLevelInfo;
import com.solvilix.biz.reading.model.api.UserPermission;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.api.root.VocabWithImportantRoot;
import com.solvilix.biz.reading.ws.model.PostWordRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface BizReadingApi {

    /**
     * The body is a map of integer fields. The reply is kept as a raw `JsonElement`, so any JSON
     * shape is accepted.
     */
    @PUT("reading/articles/{article_id}")
    Observable<JsonElement> finishReading(
            @Path("article_id") String articledId,
            @Body Map<String, Integer> params);

    /**
     * Returns the book's fixed catalog; `fetchUserBookCatalog` returns the per-user variant for
     * the same book.
     */
    @GET("reading/books/{book_id}/static_catalogs")
    Observable<CatalogDetailRes> fetchStaticBookCatalog(@Path("book_id") String bookId);

    @GET("reading/books/{book_id}/user_catalogs")
    Observable<UserCatalogDetailRes> fetchUserBookCatalog(@Path("book_id") String bookId);

    @GET("reading/matched_levels")
    Observable<MatchedLevelsRes> fetchMatchedLevels();

    /**
     * The reply's JSON object is decoded as string keys mapped to booleans.
     */
    @GET("reader/is_beginner")
    Observable<Map<String, Boolean>> isBeginner();

    @POST("reader/beginner_tasks")
    Observable<JsonElement> postBeginner();

    @GET("reading/articles/{article_id}/matched_words")
    Observable<MatchedWordsRes> fetchMatchedWords(
            @Path("article_id") String articleId, @Query("level_id") String levelId);

    @GET("reading/books/{book_id}/reading_setting")
    Observable<BookReadingSetting> fetchBookReadingSetting(@Path("book_id") String bookId);

    @PUT("reading/books/{book_id}/reading_setting")
    Observable<BookReadingSetting> updateBookReadingSetting(
            @Path("book_id") String bookId, @Body Map<String, Integer> params);

    @GET("reading/articles/{article_id}")
    Observable<BookArticleRes> fetchBookArticle(@Path("article_id") String articleId);

    /**
     * Retrofit leaves a query parameter out when its value is null, so a null `paragraphId` sends
     * no `paragraph_id`.
     */
    @GET("reading/articles/{article_id}/snapshot")
    Observable<BookArticleRes> fetchBookArticleSnapshot(
            @Path("article_id") String articleId, @Query("paragraph_id") String paragraphId);

    @GET("reading/articles/{article_id}/interpretation")
    Observable<ArticleInterpretation> fetchArticleInterpretation(@Path("article_id") String articleId);

    @GET("reading/articles/{article_id}/character_annotations")
    Observable<CharacterAnnotationsRes> fetchCharacterAnnotations(@Path("article_id") String articleId);

    /**
     * `page` and `ipp` are primitives, so both are always sent.
     */
    @GET("reading/paragraphs/{para_id}/notes")
    Observable<UserBookNotesRes> fetchNotesByParaId(
            @Path("para_id") String paragraphId, @Query("page") int page, @Query("ipp") int ipp);

    @POST("reading/paragraphs/{para_id}/notes")
    Observable<UserBookNoteInfo> addBookNote(
            @Path("para_id") String paragraphId, @Body Map<String, Object> params);

    /**
     * Same path as `addBookNote`, but PUT instead of POST.
     */
    @PUT("reading/paragraphs/{para_id}/notes")
    Observable<UserBookNoteInfo> updateBookNote(
            @Path("para_id") String paragraphId, @Body Map<String, Object> params);

    /**
     * Withdraws a vote that `voteNote` added with a POST to the same path.
     */
    @DELETE("reading/paragraphs/notes/{user_note_id}/vote")
    Observable<JsonElement> cancelVoteNote(@Path("user_note_id") String userNoteId);

    /**
     * A `CharSequence` query value is sent as its `toString()` text.
     */
    @GET("reading/special_dictionary_entries")
    Observable<SpecialWordInfo> fetchSpecialWord(
            @Query("dictionary_id") String dictionaryId, @Query("word") CharSequence word);

    @GET("reading/user/level")
    Observable<UserLevelInfo> fetchUserLevel();

    @PUT("reading/user/level")
    Observable<UserLevelInfo> updateUserLevel(@Body Map<String, Object> levelData);

    /**
     * Decoded as a plain string-to-string map; `fetchParagraphBilinguals` decodes its reply the
     * same way.
     */
    @GET("reading/articles/{article_id}/paragraph_translations")
    Observable<Map<String, String>> fetchParagraphTranslations(@Path("article_id") String articleId);

    @GET("reading/articles/{article_id}/paragraph_bilinguals")
    Observable<Map<String, String>> fetchParagraphBilinguals(@Path("article_id") String articleId);

    @GET("reading/sentence_translations")
    Observable<SentenceTranslation> fetchSentenceTranslations(
            @Query("underline_id") String underlineId, @Query("sentence_id") String sentenceId);

    /**
     * `MarkSentenceReq` is serialised into the request body by the configured converter.
     */
    @POST("reading/articles/{article_id}/user_underlines")
    Observable<MarkedSentence> postMarkedSentence(
            @Path("article_id") String articleId, @Body MarkSentenceReq params);

    @GET("reading/articles/{article_id}/user_underlines")
    Observable<Page<MarkedSentence>> fetchMarkedSentences(@Path("article_id") String articleId);

    @HTTP(method = "DELETE", hasBody = true, path = "reading/user_underlines/{user_underline_id}")
    Observable<JsonElement> deleteMarkedSentence(@Path("user_underline_id") String id);

    @PUT("reading/user_underlines/{user_underline_id}/sticker")
    Observable<MarkedSentence> updateMarkedSentence(
            @Path("user_underline_id") String id, @Body Map<String, String> params);

    @GET("reading/articles/{article_id}/popular_underlines")
    Observable<Page<HotMarkedSentence>> fetchPopularMarkedSentences(@Path("article_id") String articleId);

    @HTTP(method = "PATCH", hasBody = true, path = "/reading/check_important_roots")
    Observable<Page<VocabWithImportantRoot>> fetchImportantRoots(@Body Map<String, List<String>> wordIds);

    @PUT("reading/books/{book_id}/curr_read_position")
    Observable<JsonElement> updateReadPosition(
            @Path("book_id") String bookId, @Body Map<String, String> params);

    @GET("reading/stickers")
    Observable<Page<Sticker>> fetchStickers(@Query("book_id") String bookId);

    /**
     * Book-reader variant; `fetchKeyPoints` reads the same data from the news endpoint.
     */
    @GET("/reading/articles/{article_id}/key_points")
    Observable<Page<ArticleKeyPoint>> fetchKeyPointsInBook(@Path("article_id") String articleId);

    @GET("/news/articles/{article_id}/key_points")
    Observable<Page<ArticleKeyPoint>> fetchKeyPoints(@Path("article_id") String articleId);

    /**
     * Book-reader variant of `fetchVocabKeyPoint`, which uses a relative news path instead.
     */
    @GET("/reading/vocab_key_point")
    Observable<ArticleKeyPoint> fetchVocabKeyPointInBook(@Query("vocab_id") String vocabId, @Query("sentence_id") String sentenceId);

    @GET("news/vocab_key_point")
    Observable<ArticleKeyPoint> fetchVocabKeyPoint(@Query("vocab_id") String vocabId, @Query("sentence_id") String sentenceId);

    @GET("/news/articles/{article_id}/intricate_sentences")
    Observable<Page<LongDifficultSentenceItemBean>> fetchLongDifficultySentences(@Path("article_id") String articleId);

    // 获取单词数量
    @GET("news/words_amount")
    Observable<JsonElement> fetchWordsAmount(@Query("business_id") int businessId, @Query("article_id") String articleId);

    /**
     * `PostWordReq` is sent as the body and the reply is converted to `PostWordRes`.
     */
    @POST("news/words")
    Observable<PostWordRes> postWords(@Body PostWordReq postWordReq);

    // 获取笔记列表
    @GET("news/paragraphs/{para_id}/notes")
    Observable<ArticleNotePage> fetchNotes(@Path("para_id") String id, @Query("ipp") int limit, @Query("page") int offset);

    // 创建笔记
    @POST("news/articles/{article_id}/notes")
    Observable<ArticleNote> createNote(@Path("article_id") String articleId, @Body Map<String, Object> body);

    // 修改笔记
    @PUT("news/notes/{note_id}")
    Observable<ArticleNote> updateNote(@Path("note_id") String noteId, @Body Map<String, Object> body);

    /**
     * Returns the AI analysis settings for one sentence.
     */
    @GET("/news/ai_sentence_analysis/settings")
    Observable<AISentenceAnalysisSettingsResp> fetchAISentenceAnalysisSettings(
            @Query("sentence_id") String sentenceId);

    /**
     * Book-reader counterpart of `fetchLongDifficultySentences`, which queries the news path.
     */
    @GET("/reading/articles/{article_id}/intricate_sentences")
    Observable<Page<LongDifficultSentenceItemBean>> fetchLongDifficultySentencesInBook(@Path("article_id") String articleId);

    /**
     * News counterpart of `fetchSentenceTranslations`, with the same query parameters.
     */
    @GET("/news/sentence_translations")
    Observable<SentenceTranslation> fetchNewsSentenceTranslations(
            @Query("underline_id") String underlineId, @Query("sentence_id") String sentenceId);

    /**
     * News counterpart of `postMarkedSentence`.
     */
    @POST("news/articles/{article_id}/user_underlines")
    Observable<MarkedSentence> postNewsMarkSentence(@Path("article_id") String articleId, @Body MarkSentenceReq params);

    /**
     * DELETE without a request body.
     */
    @HTTP(method = "DELETE", path = "news/user_underlines/{user_underline_id}")
    Observable<JsonElement> deleteNewsMarkedSentence(@Path("user_underline_id") String id);

    /**
     * News counterpart of `updateMarkedSentence`; the map becomes the sticker update body.
     */
    @PUT("news/user_underlines/{user_underline_id}/sticker")
    Observable<MarkedSentence> updateNewsMarkedSentence(
            @Path("user_underline_id") String id, @Body Map<String, String> params);

    /**
     * Adds a vote on a news note; `deleteNoteVote` removes it through the same path.
     */
    @POST("news/paragraphs/notes/{note_id}/vote")
    Observable<JsonElement> postNoteVote(@Path("note_id") String noteId);

    @HTTP(method = "DELETE", path = "news/paragraphs/notes/{note_id}/vote")
    Observable<JsonElement> deleteNoteVote(@Path("note_id") String noteId);

    /**
     * Topics for one news article. An overload with the same name queries reading topics by object
     * id and type.
     */
    @GET("news/articles/{article_id}/ugc_topics")
    Observable<Page<UGCTopic>> fetchUGCTopics(@Path("article_id") String articleId);

    /**
     * Book-reader vote, paired with `cancelVoteNote` on the same path.
     */
    @POST("reading/paragraphs/notes/{user_note_id}/vote")
    Observable<JsonElement> voteNote(@Path("user_note_id") String userNoteId);

    /**
     * The reply is decoded as string keys, each mapped to a list of `WordGroupInfo`.
     */
    @GET("/reading/articles/{article_id}/user_words_index_annotation")
    Observable<Map<String, List<WordGroupInfo>>> fetchUserWordsAnnotation(@Path("article_id") String articleId);

    @GET("/reading/articles/{article_id}/special_index_annotations")
    Observable<SpecialAnnotationsRes> fetchSpecialAnnotations(@Path("article_id") String articleId);

    //-----------------------------read ugc----------------------------------------//

    @Retention(RetentionPolicy.SOURCE)
    @interface UGCBizCode {
    }

    /**
     * Overload of the article-based `fetchUGCTopics`. Retrofit reads each method's own
     * annotations, so the shared name does not matter.
     */
    @GET("reading/ugc_topics")
    Observable<Page<UGCTopic>> fetchUGCTopics(
            @Query("object_id") String objectId, @Query("object_type") String objectType);

    /**
     * Book article audio and news sentence audio both decode to `ArticleAudioRes`.
     */
    @GET("/reading/articles/{article_id}/audio")
    Observable<ArticleAudioRes> fetchBookArticleAudio(@Path("article_id") String articleId);

    @GET("/news/articles/{article_id}/sentence_audios")
    Observable<ArticleAudioRes> fetchNewsArticleAudio(@Path("article_id") String articleId);

    /**
     * Bilingual paragraph audio decodes to a separate `MultiLangAudioRes` type.
     */
    @GET("/reading/articles/{article_id}/paragraph_bilingual_audios")
    Observable<MultiLangAudioRes> fetchMultiLangArticleAudio(@Path("article_id") String articleId);

    /**
     * Permission check for a book together with an article in it.
     */
    @GET("reading/user_book_permission")
    Observable<UserBookPermission> fetchUserBookPermission(
            @Query("book_id") String bookId, @Query("article_id") String articleId);

    /**
     * The boolean is sent as the text "true" or "false".
     */
    @GET("/news/articles/{article_id}/sentence_breakdowns")
    Observable<Page<SentenceBreakdownBean>> fetchSentenceBreakdowns(
            @Path("article_id") String articleId, @Query("is_featured") boolean is_featured);

    //------------------------------------------词汇本------------------------------------//
    @GET("reader/words")
    Observable<VocabularyList> fetchVocabularyList(@Query("page") int page, @Query("ipp")int ipp);

    /**
     * Detail of one vocabulary entry, keyed by its id in the path.
     */
    @GET("reader/words/{vocab_id}")
    Observable<VocabularyDetailRes> fetchVocabularyInfo(@Path("vocab_id") String voc_id);

    /**
     * Sends the word, its sentence and sentence id, and a business id, and receives a page of
     * `VocData` senses.
     */
    @GET("wsd-abc/words/complex_words_senses")
    Observable<Page<VocData>> fetchComplexWordSenses(@Query("word") CharSequence word,
                                                     @Query("sentence") String sentence,
                                                     @Query("sentence_id") String sentence_id,
                                                     @Query("business_id") int bizId);

    //------------------------------------------vip-----------------------------------------//
    @GET("reader/membership")
    Observable<MembershipRes> fetchMembership();

    /**
     * Permission lookup keyed by a business code string.
     */
    @GET("phoenix/user_permission")
    Observable<UserPermission> fetchUserPermission(@Query("biz_code") String bizCode);


    ///////////////////////////////////////////////////////////////////////////
    // 书籍设置
    ///////////////////////////////////////////////////////////////////////////
    @GET("reader/user_reading_setting")
    Observable<BookSettings> fetchBookSettings();

    /**
     * Posts the whole `BookSettings` object. The same path is also posted with a plain map for
     * partial updates.
     */
    @POST("reader/user_reading_setting")
    Observable<JsonElement> updateBookSettings(@Body BookSettings bookSettings);

    //局部更新
    @POST("reader/user_reading_setting")
    Observable<JsonElement> patchBookSettings(@Body Map<String, Object> map);

    /**
     * One sense entry in the complex word senses page.
     */
    @Keep
    class VocData {
        public String content;
        public String id;
        public String idInt;
        public String originWord;
        public String refId;
        public int source;
        public String vocabType;
        /**
         * A single object holding separate Chinese and English definition lists.
         */
        public Definition definitions;
        /**
         * Audio entries, each tied to a sense through `senseId`.
         */
        public List<Audio> audios;
    }

    @Keep
    class Definition {
        public List<Def> cn;
        public List<Def> en;
    }

    /**
     * One definition line, carrying its dictionary, sense id, part of speech and text.
     */
    @Keep
    class Def {
        public String dictId;
        public String senseId;
        public String pos;
        public String def;
    }

    /**
     * British and American pronunciations for one sense.
     */
    @Keep
    class Audio {
        public String senseId;
        public AudioData uk;
        public AudioData us;
    }

    /**
     * One pronunciation, with its name, phonetic transcription and candidate audio URLs.
     */
    @Keep
    class AudioData {
        public String name;
        public List<String> urls;
        public String ipa;
    }

}
