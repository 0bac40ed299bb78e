/*
 * Wraps the Retrofit interface BizReadingApi in a lazily created singleton and exposes one method
 * per reading-related request. Most methods pass their arguments straight through. Others build a
 * request-body map, use a boolean flag to pick between a book and a non-book endpoint, or reshape
 * the response. The private static transformers unwrap paged responses to their objects list, and
 * a few calls swallow errors, emitting null, false or an empty list instead of failing. The only
 * state is the single api proxy created on the first getInstance call.
 */
package com.solvilix.biz.reading.api.service;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.solvilix.api.vocabularybook.model.VocabularyDetailRes;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.api.BizReadingApi;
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

import base.BaseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Only getInstance calls the constructor, so every caller shares one api proxy.
 */
public class ReadingApiService extends BaseService {
  /**
   * Set once, under the class lock in getInstance, and never reset.
   */
  private static ReadingApiService instance;
  private final BizReadingApi api;

  private ReadingApiService(BizReadingApi api) {
    this.api = api;
  }

  /**
   * Synchronized so that concurrent first calls build only one instance. The context is read only
   * while instance is still null; later calls ignore whatever context they pass and return the
   * existing object.
   */
  public static synchronized ReadingApiService getInstance(Context context) {
    if (instance == null) {
      // The api proxy comes from Retrofit's create on the client held by SBClient.getInstanceV3,
      // so every request goes through that client.
      SBClient client = SBClient.getInstanceV3(context);
      instance = new ReadingApiService(client.getClient().create(BizReadingApi.class));
    }
    return instance;
  }

  // {{ region transformers
  private static Observable<List<BizReadingApi.VocData>> unwrapComplexWordSenses(Page<BizReadingApi.VocData> page) {
    // Emits the page's objects list as one item. A null page makes the field access throw, and
    // flatMap turns that into an error for the subscriber.
    return Observable.just(page.objects);
  }

  private static Observable<List<VocabWithImportantRoot>> unwrapImportantRoots(Page<VocabWithImportantRoot> page) {
    return Observable.just(page.objects);
  }

  private static Observable<List<MarkedSentence>> unwrapMarkedSentences(Page<MarkedSentence> page) {
    return Observable.just(page.objects);
  }

  /**
   * Ignores the error and hands null to Observable.just, so consumers of the methods using it must handle a
   * null list.
   */
  private static Observable<List<MarkedSentence>> fallbackMarkedSentences(Throwable error) {
    return Observable.just(null);
  }

  /**
   * Like fallbackMarkedSentences, this drops the error and emits a null MembershipRes, which
   * getMembership passes on as a normal value.
   */
  private static Observable<MembershipRes> fallbackMembership(Throwable error) {
    return Observable.just(null);
  }

  private static Observable<List<HotMarkedSentence>> unwrapPopularMarkedSentences(
      Page<HotMarkedSentence> page) {
    return Observable.just(page.objects);
  }

  /**
   * Used by getPopularMarkedSentences; it emits a null list in place of any error.
   */
  private static Observable<List<HotMarkedSentence>> fallbackPopularMarkedSentences(
      Throwable error) {
    return Observable.just(null);
  }

  private static Observable<List<Sticker>> unwrapStickers(Page<Sticker> page) {
    return Observable.just(page.objects);
  }

  /**
   * Has the same body as unwrapUgcTopics; each one serves its own getUgcTopics variant.
   */
  private static Observable<List<UGCTopic>> unwrapUgcTopicsByLang(Page<UGCTopic> page) {
    return Observable.just(page.objects);
  }

  private static Observable<List<UGCTopic>> unwrapUgcTopics(Page<UGCTopic> page) {
    return Observable.just(page.objects);
  }

  /**
   * Picks the list stored under "data". A missing key also gives null, since Map.get returns null
   * for it.
   */
  private static Observable<List<WordGroupInfo>> extractWordGroups(Map<String, List<WordGroupInfo>> res) {
    // A null response gives null.
    return Observable.just(res == null ? null : res.get("data"));
  }

  /**
   * Turns any error into a null map, so that extractIsBeginner, which runs after it in isBeginner,
   * can map the failure to false.
   */
  private static Observable<Map<String, Boolean>> fallbackIsBeginner(Throwable throwable) {
    return Observable.just(null);
  }

  private static Observable<Boolean> extractIsBeginner(Map<String, Boolean> res) {
    // A null map gives false. Otherwise the stored value is cast to Boolean. If the key is absent
    // the cast of null succeeds, so {} emits null while {"is_beginner": true} emits true.
    return Observable.just((res == null) ? false : (Boolean) res.get("is_beginner"));
  }
  // }} endregion

  public Observable<List<BizReadingApi.VocData>> getComplexWordSenses(
      CharSequence complexWordId, String complexWord, String bookId,
      int senseReadyCount) {
    // flatMap replaces the page with its objects list; request errors pass through unchanged.
    return api.fetchComplexWordSenses(complexWordId, complexWord, bookId, senseReadyCount)
        .flatMap(page -> unwrapComplexWordSenses(page));
  }

  public Observable<ArticleNote> updateNote(final String noteId,
      final String ugcTopicId,
      final String content,
      int source) {
    // content, ugc_topic_id and source form the body, and noteId goes to api.updateNote as a
    // separate argument. A null content or topic id is stored as a null value, since HashMap
    // allows it.
    Map<String, Object> params = new HashMap<>();
    params.put("content", content);
    params.put("ugc_topic_id", ugcTopicId);
    params.put("source", source);
    return api.updateNote(noteId, params);
  }


  /**
   * Because onErrorResumeNext sits after flatMap, a failure in either the request or the
   * unwrapping (for example a null page) yields one empty list.
   */
  public Observable<List<VocabWithImportantRoot>> getImportantRoots(List<String> vocIds) {
    Map<String, List<String>> body = new HashMap<>();
    body.put("vocab_ids", vocIds);
    // On error an empty ArrayList is supplied through onErrorResumeNext instead of the unwrapped roots.
    return api.fetchImportantRoots(body)
        .flatMap(page -> unwrapImportantRoots(page))
        .onErrorResumeNext(Observable.just(new ArrayList<>()));
  }

  public Observable<JsonElement> patchBookPhraseBold(int isPhraseBold) {
    Map<String, Object> body = new HashMap<>();
    // isPhraseBold is sent as an int under phrase_bold through patchBookSettings, which is a
    // different call from updateBookSettings below.
    body.put("phrase_bold", isPhraseBold);

    return api.patchBookSettings(body);
  }

  public Observable<Page<ArticleKeyPoint>> getKeyPoints(
      final String articleId,
      final boolean isBook) {
    // true selects fetchKeyPointsInBook and false selects fetchKeyPoints. The same flag pattern
    // picks the endpoint in getLongDifficultSentences, getSentenceTranslations, getVocabKeyPoint
    // and getArticleAudio.
    if (isBook) {
      return api.fetchKeyPointsInBook(articleId);
    } else {
      return api.fetchKeyPoints(articleId);
    }
  }

  public Observable<UserLevelInfo> updateUserLevel(String levelId, boolean isLevelEnabled) {
    Map<String, Object> params = new HashMap();
    // level_id is left out of the body when levelId is null or empty, since TextUtils.isEmpty
    // treats both alike.
    if (!TextUtils.isEmpty(levelId)) {
      params.put("level_id", levelId);
    }
    // status is 1 when enabled and 2 when disabled, so updateUserLevel("", false) sends only
    // {"status": 2}.
    params.put("status", isLevelEnabled ? 1 : 2);

    return api.updateUserLevel(params);
  }

  public Observable<Page<LongDifficultSentenceItemBean>> getLongDifficultSentences(
      final String articleId, final boolean isBook) {
    if (isBook) {
      return api.fetchLongDifficultySentencesInBook(articleId);
    } else {
      return api.fetchLongDifficultySentences(articleId);
    }
  }

  public Observable<List<MarkedSentence>> getMarkedSentences(String bookId) {
    // Any error in the request or the unwrapping ends in fallbackMarkedSentences, so subscribers
    // get a null list rather than onError.
    return api.fetchMarkedSentences(bookId)
        .flatMap(page -> unwrapMarkedSentences(page))
        .onErrorResumeNext(error -> fallbackMarkedSentences(error));
  }

  public Observable<MatchedLevelsRes> getMatchedLevels() {
    return api.fetchMatchedLevels();
  }

  public Observable<MatchedWordsRes> getMatchedWords(String bookId, String noteTime) {
    return api.fetchMatchedWords(bookId, noteTime);
  }

  public Observable<MembershipRes> getMembership() {
    // A failed request emits null through fallbackMembership instead of an error, so subscribers
    // must check the value.
    return api.fetchMembership().onErrorResumeNext(error -> fallbackMembership(error));
  }

  public Observable<MultiLangAudioRes> getMultiLangArticleAudio(String articleId) {
    return api.fetchMultiLangArticleAudio(articleId);
  }

  public Observable<ArticleNotePage> getNotes(final String articleId, int position) {
    // The fixed 10 is the second argument here, with position third.
    return api.fetchNotes(articleId, 10, position);
  }

  public Observable<UserBookNotesRes> getNotesByParaId(final String paraId, int position) {
    // Unlike getNotes, this call passes position before the fixed 10.
    return api.fetchNotesByParaId(paraId, position, 10);
  }

  public Observable<Map<String, String>> getParagraphBilinguals(final String paraId) {
    return api.fetchParagraphBilinguals(paraId);
  }

  public Observable<Map<String, String>> getParagraphTranslations(final String paraId) {
    return api.fetchParagraphTranslations(paraId);
  }

  public Observable<List<HotMarkedSentence>> getPopularMarkedSentences(String bookId) {
    // Works like getMarkedSentences: the page is unwrapped, and any error becomes a null list via
    // fallbackPopularMarkedSentences.
    return api.fetchPopularMarkedSentences(bookId)
        .flatMap(page -> unwrapPopularMarkedSentences(page))
        .onErrorResumeNext(error -> fallbackPopularMarkedSentences(error));
  }

  public Observable<Page<SentenceBreakdownBean>> getSentenceBreakdowns(String articleId) {
    // The second argument is always true; callers cannot change it.
    return api.fetchSentenceBreakdowns(articleId, true);
  }

  public Observable<SentenceTranslation> getSentenceTranslations(String articleId,
      String sentenceId, boolean isBook) {
    // isBook true calls fetchSentenceTranslations, otherwise fetchNewsSentenceTranslations, with
    // the same two ids.
    if (isBook) {
      return api.fetchSentenceTranslations(articleId, sentenceId);
    } else {
      return api.fetchNewsSentenceTranslations(articleId, sentenceId);
    }
  }

  public Observable<SpecialAnnotationsRes> getSpecialAnnotations(String bookId) {
    return api.fetchSpecialAnnotations(bookId);
  }

  public Observable<SpecialWordInfo> getSpecialWord(String bookId, CharSequence wordId) {
    return api.fetchSpecialWord(bookId, wordId);
  }

  public Observable<CatalogDetailRes> getStaticBookCatalog(String bookId) {
    return api.fetchStaticBookCatalog(bookId);
  }

  public Observable<List<Sticker>> getStickers(@Nullable String lang) {
    // lang may be null, as the annotation allows, and is passed through unchanged.
    return api.fetchStickers(lang).flatMap(page -> unwrapStickers(page));
  }

  public Observable<List<UGCTopic>> getUgcTopics(String bookId) {
    return api.fetchUGCTopics(bookId).flatMap(page -> unwrapUgcTopics(page));
  }

  public Observable<List<UGCTopic>> getUgcTopicsByLang(String bookId, String lang) {
    // Calls the overload of fetchUGCTopics that adds lang, while getUgcTopics above calls the
    // one-argument form.
    return api.fetchUGCTopics(bookId, lang).flatMap(page -> unwrapUgcTopicsByLang(page));
  }

  public Observable<UserCatalogDetailRes> getUserBookCatalog(String bookId) {
    return api.fetchUserBookCatalog(bookId);
  }

  public Observable<UserBookPermission> getUserBookPermission(String bookId, String date) {
    return api.fetchUserBookPermission(bookId, date);
  }

  public Observable<UserPermission> getUserPermission(String bookId) {
    return api.fetchUserPermission(bookId);
  }

  public Observable<List<WordGroupInfo>> getUserWordGroups(String articleId) {
    // Emits the "data" list from the response map, or null as extractWordGroups decides.
    return api.fetchUserWordsAnnotation(articleId).flatMap(res -> extractWordGroups(res));
  }

  public Observable<ArticleKeyPoint> getVocabKeyPoint(String articleId,
      String sentenceId,
      boolean isBook) {
    if (isBook) {
      return api.fetchVocabKeyPointInBook(articleId, sentenceId);
    } else {
      return api.fetchVocabKeyPoint(articleId, sentenceId);
    }
  }

  public Observable<VocabularyDetailRes> getVocabularyInfo(String vocabId) {
    return api.fetchVocabularyInfo(vocabId);
  }

  public Observable<JsonElement> getWordsAmount(int startId, String endId) {
    return api.fetchWordsAmount(startId, endId);
  }

  public Observable<JsonElement> finishReading(final String snapshotId,
      int usedTime,
      int sourceType) {
    Map<String, Integer> params = new HashMap<>();
    params.put("used_time", usedTime);
    // Any sourceType other than 1 is sent as 0, so 1 gives 1 while 0 or 2 give 0. used_time is
    // sent as given.
    params.put("source", sourceType != 1 ? 0 : 1);
    return api.finishReading(snapshotId, params);
  }

  /**
   * onErrorResumeNext comes before flatMap so that the fallback's null map still goes through
   * extractIsBeginner. An error therefore emits false, and {"is_beginner": true} emits true.
   */
  public Observable<Boolean> isBeginner() {
    return api.isBeginner()
        .onErrorResumeNext(throwable -> fallbackIsBeginner(throwable))
        .flatMap(res -> extractIsBeginner(res));
  }

  public Observable<UserBookNoteInfo> addBookNote(final String articleId,
      final String bookId,
      final String ugcTopicId,
      final String content,
      int source,
      String sentenceId,
      String noteEntry) {
    // bookId is passed apart from the body. The map carries the article, content, topic, source,
    // sentence and entry fields, null values included.
    Map<String, Object> params = new HashMap<>();
    params.put("article_id", articleId);
    params.put("content", content);
    params.put("ugc_topic_id", ugcTopicId);
    params.put("source", source);
    params.put("sentence_id", sentenceId);
    params.put("note_entry", noteEntry);
    return api.addBookNote(bookId, params);
  }

  public Observable<ArticleNote> createNote(final String articleId,
      final String paraId,
      final String ugcTopicId,
      final String content,
      int source,
      final String sentenceId,
      final String noteEntry) {
    // Uses the same fields as addBookNote, except that para_id replaces article_id and articleId
    // is passed separately to api.createNote.
    Map<String, Object> params = new HashMap<>();
    params.put("content", content);
    params.put("para_id", paraId);
    params.put("ugc_topic_id", ugcTopicId);
    params.put("source", source);
    params.put("sentence_id", sentenceId);
    params.put("note_entry", noteEntry);
    return api.createNote(articleId, params);
  }

  public Observable<JsonElement> deleteMarkedSentence(String sentenceId, boolean isBookSentence) {
    // true calls deleteMarkedSentence and false calls deleteNewsMarkedSentence.
    if (isBookSentence) {
      return api.deleteMarkedSentence(sentenceId);
    } else {
      return api.deleteNewsMarkedSentence(sentenceId);
    }
  }

  public Observable<JsonElement> cancelVote(String noteId, boolean isBookNote) {
    // Book notes use cancelVoteNote and others use deleteNoteVote. voteNote below mirrors this
    // with voteNote and postNoteVote.
    if (isBookNote) {
      return api.cancelVoteNote(noteId);
    } else {
      return api.deleteNoteVote(noteId);
    }
  }

  public Observable<AISentenceAnalysisSettingsResp> getAISentenceAnalysisSettings(String articleId) {
    return api.fetchAISentenceAnalysisSettings(articleId);
  }

  public Observable<ArticleAudioRes> getArticleAudio(String articleId, boolean isBook) {
    if (isBook) {
      return api.fetchBookArticleAudio(articleId);
    } else {
      return api.fetchNewsArticleAudio(articleId);
    }
  }

  public Observable<MarkedSentence> postMarkedSentence(final String articleId,
      MarkSentenceReq markSentenceReq, boolean isBook) {
    // markSentenceReq goes unchanged to postMarkedSentence for books, or to postNewsMarkSentence
    // otherwise.
    if (isBook) {
      return api.postMarkedSentence(articleId, markSentenceReq);
    } else {
      return api.postNewsMarkSentence(articleId, markSentenceReq);
    }
  }

  public Observable<ArticleInterpretation> getArticleInterpretation(String bookId) {
    return api.fetchArticleInterpretation(bookId);
  }

  public Observable<JsonElement> voteNote(String noteId, boolean isBookNote) {
    if (isBookNote) {
      return api.voteNote(noteId);
    } else {
        return api.postNoteVote(noteId);
    }
  }

  public Observable<BookArticleRes> getBookArticle(String bookId) {
    return api.fetchBookArticle(bookId);
  }

  public Observable<PostWordRes> postWords(PostWordReq postWordReq) {
    return api.postWords(postWordReq);
  }

  public Observable<BookArticleRes> getBookArticleSnapshot(String snapshot, String snapshotId) {
    return api.fetchBookArticleSnapshot(snapshot, snapshotId);
  }

  public Observable<UserBookNoteInfo> updateBookNote(final String articleId,
      final String bookId,
      final String ugcTopicId,
      final String content,
      int source,
      String noteId) {
    // Works like addBookNote, but note_id replaces sentence_id and note_entry, and the call goes
    // to api.updateBookNote.
    Map<String, Object> params = new HashMap<>();
    params.put("article_id", articleId);
    params.put("content", content);
    params.put("ugc_topic_id", ugcTopicId);
    params.put("source", source);
    params.put("note_id", noteId);
    return api.updateBookNote(bookId, params);
  }

  public Observable<BookReadingSetting> getBookReadingSetting(String bookId) {
    return api.fetchBookReadingSetting(bookId);
  }

  public Observable<BookReadingSetting> updateBookReadingSetting(String bookId,
      int characterHints) {
    // The body holds only character_hints, sent as the given int.
    Map<String, Integer> params = new HashMap<>();
    params.put("character_hints", characterHints);
    return api.updateBookReadingSetting(bookId, params);
  }

  public Observable<BookSettings> getBookSettings() {
    return api.fetchBookSettings();
  }

  /**
   * Sends the whole BookSettings object as the body, unlike patchBookPhraseBold, which sends one
   * field.
   */
  public Observable<JsonElement> updateBookSettings(BookSettings bookSettings) {
    return api.updateBookSettings(bookSettings);
  }

  public Observable<CharacterAnnotationsRes> getCharacterAnnotations(String bookId) {
    return api.fetchCharacterAnnotations(bookId);
  }

  public Observable<MarkedSentence> updateMarkedSentence(String sentenceId,
      String markId,
      boolean isBookSentence) {
    // markId is sent under the key sticker_id. sentenceId goes separately to the book or news
    // endpoint, chosen by isBookSentence.
    Map<String, String> params = new HashMap<>();
    params.put("sticker_id", markId);
    if (isBookSentence) {
      return api.updateMarkedSentence(sentenceId, params);
    } else {
      return api.updateNewsMarkedSentence(sentenceId, params);
    }
  }
}
