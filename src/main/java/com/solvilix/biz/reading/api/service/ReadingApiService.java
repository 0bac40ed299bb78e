package com.solvilix.biz.reading.api.service;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.renamedgson.JsonElement;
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

import rx.c_2;

/**
 * Wraps BizReadingApi. It builds request bodies, picks book or news endpoints, and unwraps Page
 * results into plain lists.
 */
public class ReadingApiService extends BaseService {
  /**
   * Created lazily and guarded by the synchronized getInstance.
   */
  private static ReadingApiService instance;
  private final BizReadingApi api;

  private ReadingApiService(BizReadingApi api) {
    this.api = api;
  }

  /**
   * The context is only read on the first call. Later calls return the existing instance, whatever
   * context they pass.
   */
  public static synchronized ReadingApiService getInstance(Context context) {
    if (instance == null) {
      SBClient client = SBClient.getInstanceV3(context);
      instance = new ReadingApiService(client.getClient().create(BizReadingApi.class));
    }
    return instance;
  }

  // {{ region transformers
  private static c_2<List<BizReadingApi.VocData>> unwrapComplexWordSenses(Page<BizReadingApi.VocData> page) {
    // Only page.objects is passed on; the other Page fields are dropped. The other unwrap helpers
    // below work the same way.
    return c_2.y(page.objects);
  }

  private static c_2<List<VocabWithImportantRoot>> unwrapImportantRoots(Page<VocabWithImportantRoot> page) {
    return c_2.y(page.objects);
  }

  private static c_2<List<MarkedSentence>> unwrapMarkedSentences(Page<MarkedSentence> page) {
    return c_2.y(page.objects);
  }

  /**
   * Ignores the error and hands null to c_2.y, so consumers of the methods using it must handle a
   * null list.
   */
  private static c_2<List<MarkedSentence>> fallbackMarkedSentences(Throwable error) {
    return c_2.y(null);
  }

  private static c_2<MembershipRes> fallbackMembership(Throwable error) {
    return c_2.y(null);
  }

  private static c_2<List<HotMarkedSentence>> unwrapPopularMarkedSentences(
      Page<HotMarkedSentence> page) {
    return c_2.y(page.objects);
  }

  private static c_2<List<HotMarkedSentence>> fallbackPopularMarkedSentences(
      Throwable error) {
    return c_2.y(null);
  }

  private static c_2<List<Sticker>> unwrapStickers(Page<Sticker> page) {
    return c_2.y(page.objects);
  }

  private static c_2<List<UGCTopic>> unwrapUgcTopicsByLang(Page<UGCTopic> page) {
    return c_2.y(page.objects);
  }

  private static c_2<List<UGCTopic>> unwrapUgcTopics(Page<UGCTopic> page) {
    return c_2.y(page.objects);
  }

  private static c_2<List<WordGroupInfo>> extractWordGroups(Map<String, Object> res) {
    // A null response gives null. The cast is unchecked: a value that is not a List fails here,
    // but the element type is only checked when elements are read.
    return c_2.y(res == null ? null : (List<WordGroupInfo>) res.get("data"));
  }

  private static c_2<Map<String, Object>> fallbackIsBeginner(Throwable throwable) {
    return c_2.y(null);
  }

  private static c_2<Boolean> extractIsBeginner(Map<String, Object> res) {
    // A null response, which is what fallbackIsBeginner produces, maps to false.
    return c_2.y((res == null) ? false : (Boolean) res.get("is_beginner"));
  }
  // }} endregion

  public c_2<List<BizReadingApi.VocData>> getComplexWordSenses(
      CharSequence complexWordId, String complexWord, String bookId,
      int senseReadyCount) {
    return api.fetchComplexWordSenses(complexWordId, complexWord, bookId, senseReadyCount)
        .t(page -> unwrapComplexWordSenses(page));
  }

  public c_2<ArticleNote> updateNote(final String noteId,
      final String ugcTopicId,
      final String content,
      int source) {
    // Only content, topic and source go in the body; the note id travels in the path.
    Map<String, Object> params = new HashMap<>();
    params.put("content", content);
    params.put("ugc_topic_id", ugcTopicId);
    params.put("source", source);
    return api.updateNote(noteId, params);
  }


  public c_2<List<VocabWithImportantRoot>> getImportantRoots(List<String> vocIds) {
    Map<String, Object> body = new HashMap<>();
    // Ids are sent in the request body under "vocab_ids", not as a query string.
    body.put("vocab_ids", vocIds);
    // An empty ArrayList is supplied through H as the alternative to the unwrapped roots.
    return api.fetchImportantRoots(body)
        .t(page -> unwrapImportantRoots(page))
        .H(c_2.y(new ArrayList<>()));
  }

  public c_2<JsonElement> patchBookPhraseBold(int isPhraseBold) {
    Map<String, Object> body = new HashMap<>();
    // Sent as an int through patchBookSettings, so only this one field changes. updateBookSettings
    // instead sends a whole BookSettings object.
    body.put("phrase_bold", isPhraseBold);

    return api.patchBookSettings(body);
  }

  public c_2<Page<ArticleKeyPoint>> getKeyPoints(
      final String articleId,
      final boolean isBook) {
    // isBook picks the book endpoint; false picks the news one. The same split applies to every
    // isBook, isBookNote and isBookSentence flag below.
    if (isBook) {
      return api.fetchKeyPointsInBook(articleId);
    } else {
      return api.fetchKeyPoints(articleId);
    }
  }

  public c_2<UserLevelInfo> updateUserLevel(String levelId, boolean isLevelEnabled) {
    Map<String, Object> params = new HashMap();
    // level_id is left out entirely when null or empty.
    if (!TextUtils.isEmpty(levelId)) {
      params.put("level_id", levelId);
    }
    // Enabled maps to 1 and disabled to 2, so 0 is never sent.
    params.put("status", isLevelEnabled ? 1 : 2);

    return api.updateUserLevel(params);
  }

  public c_2<Page<LongDifficultSentenceItemBean>> getLongDifficultSentences(
      final String articleId, final boolean isBook) {
    if (isBook) {
      return api.fetchLongDifficultySentencesInBook(articleId);
    } else {
      return api.fetchLongDifficultySentences(articleId);
    }
  }

  public c_2<List<MarkedSentence>> getMarkedSentences(String bookId) {
    // Failures go to fallbackMarkedSentences, so subscribers may get a null list instead of an
    // error.
    return api.fetchMarkedSentences(bookId)
        .t(page -> unwrapMarkedSentences(page))
        .G(error -> fallbackMarkedSentences(error));
  }

  public c_2<MatchedLevelsRes> getMatchedLevels() {
    return api.fetchMatchedLevels();
  }

  public c_2<MatchedWordsRes> getMatchedWords(String bookId, String noteTime) {
    return api.fetchMatchedWords(bookId, noteTime);
  }

  public c_2<MembershipRes> getMembership() {
    // Failures go to fallbackMembership, so the result can be null rather than an error.
    return api.fetchMembership().G(error -> fallbackMembership(error));
  }

  public c_2<MultiLangAudioRes> getMultiLangArticleAudio(String articleId) {
    return api.fetchMultiLangArticleAudio(articleId);
  }

  public c_2<ArticleNotePage> getNotes(final String articleId, int position) {
    // Page size is fixed at 10. Argument order differs from getNotesByParaId: the size comes
    // before position here and after it there.
    return api.fetchNotes(articleId, 10, position);
  }

  public c_2<UserBookNotesRes> getNotesByParaId(final String paraId, int position) {
    return api.fetchNotesByParaId(paraId, position, 10);
  }

  public c_2<Map<String, String>> getParagraphBilinguals(final String paraId) {
    return api.fetchParagraphBilinguals(paraId);
  }

  public c_2<Map<String, String>> getParagraphTranslations(final String paraId) {
    return api.fetchParagraphTranslations(paraId);
  }

  public c_2<List<HotMarkedSentence>> getPopularMarkedSentences(String bookId) {
    // Failures go to fallbackPopularMarkedSentences, so subscribers may get a null list.
    return api.fetchPopularMarkedSentences(bookId)
        .t(page -> unwrapPopularMarkedSentences(page))
        .G(error -> fallbackPopularMarkedSentences(error));
  }

  public c_2<Page<SentenceBreakdownBean>> getSentenceBreakdowns(String articleId) {
    return api.fetchSentenceBreakdowns(articleId, true);
  }

  public c_2<SentenceTranslation> getSentenceTranslations(String articleId,
      String sentenceId, boolean isBook) {
    if (isBook) {
      return api.fetchSentenceTranslations(articleId, sentenceId);
    } else {
      return api.fetchNewsSentenceTranslations(articleId, sentenceId);
    }
  }

  public c_2<SpecialAnnotationsRes> getSpecialAnnotations(String bookId) {
    return api.fetchSpecialAnnotations(bookId);
  }

  public c_2<SpecialWordInfo> getSpecialWord(String bookId, CharSequence wordId) {
    return api.fetchSpecialWord(bookId, wordId);
  }

  public c_2<CatalogDetailRes> getStaticBookCatalog(String bookId) {
    return api.fetchStaticBookCatalog(bookId);
  }

  public c_2<List<Sticker>> getStickers(@Nullable String lang) {
    // lang may be null and is passed on unchanged.
    return api.fetchStickers(lang).t(page -> unwrapStickers(page));
  }

  public c_2<List<UGCTopic>> getUgcTopics(String bookId) {
    return api.fetchUGCTopics(bookId).t(page -> unwrapUgcTopics(page));
  }

  public c_2<List<UGCTopic>> getUgcTopicsByLang(String bookId, String lang) {
    return api.fetchUGCTopics(bookId, lang).t(page -> unwrapUgcTopicsByLang(page));
  }

  public c_2<UserCatalogDetailRes> getUserBookCatalog(String bookId) {
    return api.fetchUserBookCatalog(bookId);
  }

  public c_2<UserBookPermission> getUserBookPermission(String bookId, String date) {
    return api.fetchUserBookPermission(bookId, date);
  }

  public c_2<UserPermission> getUserPermission(String bookId) {
    return api.fetchUserPermission(bookId);
  }

  public c_2<List<WordGroupInfo>> getUserWordGroups(String articleId) {
    return api.fetchUserWordsAnnotation(articleId).t(res -> extractWordGroups(res));
  }

  public c_2<ArticleKeyPoint> getVocabKeyPoint(String articleId,
      String sentenceId,
      boolean isBook) {
    if (isBook) {
      return api.fetchVocabKeyPointInBook(articleId, sentenceId);
    } else {
      return api.fetchVocabKeyPoint(articleId, sentenceId);
    }
  }

  public c_2<VocabularyDetailRes> getVocabularyInfo(String vocabId) {
    return api.fetchVocabularyInfo(vocabId);
  }

  public c_2<JsonElement> getWordsAmount(int startId, String endId) {
    return api.fetchWordsAmount(startId, endId);
  }

  public c_2<JsonElement> finishReading(final String snapshotId,
      int usedTime,
      int sourceType) {
    Map<String, Integer> params = new HashMap<>();
    params.put("used_time", usedTime);
    // Any sourceType other than 1 is sent as 0, so only 0 or 1 reaches the server.
    params.put("source", sourceType != 1 ? 0 : 1);
    return api.finishReading(snapshotId, params);
  }

  public c_2<Boolean> isBeginner() {
    // Order matters here. fallbackIsBeginner turns a failure into a null map, and
    // extractIsBeginner then turns that into false. Swapping the two calls would skip that
    // conversion.
    return api.isBeginner()
        .G(throwable -> fallbackIsBeginner(throwable))
        .t(res -> extractIsBeginner(res));
  }

  public c_2<UserBookNoteInfo> addBookNote(final String articleId,
      final String bookId,
      final String ugcTopicId,
      final String content,
      int source,
      String sentenceId,
      String noteEntry) {
    // The book id goes in the path and article_id in the body, unlike createNote. Null sentence or
    // entry values are still put into the map.
    Map<String, Object> params = new HashMap<>();
    params.put("article_id", articleId);
    params.put("content", content);
    params.put("ugc_topic_id", ugcTopicId);
    params.put("source", source);
    params.put("sentence_id", sentenceId);
    params.put("note_entry", noteEntry);
    return api.addBookNote(bookId, params);
  }

  public c_2<ArticleNote> createNote(final String articleId,
      final String paraId,
      final String ugcTopicId,
      final String content,
      int source,
      final String sentenceId,
      final String noteEntry) {
    // The article id goes in the path and para_id in the body. There is no book id here, unlike
    // addBookNote.
    Map<String, Object> params = new HashMap<>();
    params.put("content", content);
    params.put("para_id", paraId);
    params.put("ugc_topic_id", ugcTopicId);
    params.put("source", source);
    params.put("sentence_id", sentenceId);
    params.put("note_entry", noteEntry);
    return api.createNote(articleId, params);
  }

  public c_2<JsonElement> deleteMarkedSentence(String sentenceId, boolean isBookSentence) {
    if (isBookSentence) {
      return api.deleteMarkedSentence(sentenceId);
    } else {
      return api.deleteNewsMarkedSentence(sentenceId);
    }
  }

  /**
   * Book notes use cancelVoteNote; other notes remove the vote through deleteNoteVote.
   */
  public c_2<JsonElement> cancelVote(String noteId, boolean isBookNote) {
    if (isBookNote) {
      return api.cancelVoteNote(noteId);
    } else {
      return api.deleteNoteVote(noteId);
    }
  }

  public c_2<AISentenceAnalysisSettingsResp> getAISentenceAnalysisSettings(String articleId) {
    return api.fetchAISentenceAnalysisSettings(articleId);
  }

  public c_2<ArticleAudioRes> getArticleAudio(String articleId, boolean isBook) {
    if (isBook) {
      return api.fetchBookArticleAudio(articleId);
    } else {
      return api.fetchNewsArticleAudio(articleId);
    }
  }

  public c_2<MarkedSentence> postMarkedSentence(final String articleId,
      MarkSentenceReq markSentenceReq, boolean isBook) {
    if (isBook) {
      return api.postMarkedSentence(articleId, markSentenceReq);
    } else {
      return api.postNewsMarkSentence(articleId, markSentenceReq);
    }
  }

  public c_2<ArticleInterpretation> getArticleInterpretation(String bookId) {
    return api.fetchArticleInterpretation(bookId);
  }

  public c_2<JsonElement> voteNote(String noteId, boolean isBookNote) {
    if (isBookNote) {
      return api.voteNote(noteId);
    } else {
        return api.postNoteVote(noteId);
    }
  }

  public c_2<BookArticleRes> getBookArticle(String bookId) {
    return api.fetchBookArticle(bookId);
  }

  public c_2<PostWordRes> postWords(PostWordReq postWordReq) {
    return api.postWords(postWordReq);
  }

  public c_2<BookArticleRes> getBookArticleSnapshot(String snapshot, String snapshotId) {
    return api.fetchBookArticleSnapshot(snapshot, snapshotId);
  }

  public c_2<UserBookNoteInfo> updateBookNote(final String articleId,
      final String bookId,
      final String ugcTopicId,
      final String content,
      int source,
      String noteId) {
    // note_id goes in the body, with the book id in the path. updateNote instead puts the note id
    // in the path.
    Map<String, Object> params = new HashMap<>();
    params.put("article_id", articleId);
    params.put("content", content);
    params.put("ugc_topic_id", ugcTopicId);
    params.put("source", source);
    params.put("note_id", noteId);
    return api.updateBookNote(bookId, params);
  }

  public c_2<BookReadingSetting> getBookReadingSetting(String bookId) {
    return api.fetchBookReadingSetting(bookId);
  }

  public c_2<BookReadingSetting> updateBookReadingSetting(String bookId,
      int characterHints) {
    // Only character_hints is sent; other reading settings are not included.
    Map<String, Integer> params = new HashMap<>();
    params.put("character_hints", characterHints);
    return api.updateBookReadingSetting(bookId, params);
  }

  public c_2<BookSettings> getBookSettings() {
    return api.fetchBookSettings();
  }

  public c_2<JsonElement> updateBookSettings(BookSettings bookSettings) {
    return api.updateBookSettings(bookSettings);
  }

  public c_2<CharacterAnnotationsRes> getCharacterAnnotations(String bookId) {
    return api.fetchCharacterAnnotations(bookId);
  }

  public c_2<MarkedSentence> updateMarkedSentence(String sentenceId,
      String markId,
      boolean isBookSentence) {
    Map<String, String> params = new HashMap<>();
    // The mark id is sent under the key "sticker_id".
    params.put("sticker_id", markId);
    if (isBookSentence) {
      return api.updateMarkedSentence(sentenceId, params);
    } else {
      return api.updateNewsMarkedSentence(sentenceId, params);
    }
  }
}
