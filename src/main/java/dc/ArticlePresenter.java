/*
 * Sets out the calls between an article reading view and its presenter: user actions such as word
 * taps, sharing, finishing reading and setting changes, and requests for audio lists and
 * word-search parameters. Most methods return nothing. Only canLoadAudio, the two audio-item
 * getters and buildWordSearchParams return a value, and requestAudio answers through the
 * AudioListener it is given. Because it extends mvpcore.EventListener, any presenter of this kind
 * is also that listener.
 */
package dc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.zennorex.AudioItem;

import com.solvilix.biz.reading.book.article.ArticleAudioLoader;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.ws.WordSearchDialog;

import java.io.File;
import java.util.List;

/**
 * What the article view asks of its presenter: the view calls these for the user's actions and
 * for the data it needs, DictArticlePresenter answers them.
 */
public interface ArticlePresenter extends mvpcore.EventListener {

    void onReloadRequested();

    void onActionRequested();

    void onLoadWordAnnotations(String articleId);

    void onLoadMatchedLevels();

    void onStickerLoaded(String word, Sticker sticker);

    void onMarkedSentenceRemoved(MarkedSentence sentence);

    void onEnableVocabAnnotation(String levelId, String levelName);

    void onVocabToggle(boolean enable);

    /** Loads the audio list of the given type (1 the article's, 3 the multi-language one). */
    void requestAudioList(int audioType);

    /**
     * Unlike requestAudioList, this call gets its answer back through the given listener.
     */
    void requestAudio(int audioType, ArticleAudioLoader.AudioListener listener);

    boolean canLoadAudio(int audioType);

    List<AudioItem> getArticleAudioItems();

    List<AudioItem> getMultiLangAudioItems();

    void onLeaveReading();

    void onOpenWordPage();

    void onOpenReader();

    void onOpenAchievement();

    void onFinishReading();

    void onFinishReadingAt(int time, boolean rejectChapter);

    void onFinishPageRequested();

    void onSaveUsedTime();

    void onContentRendered();

    void onWordSelected(String sentenceId, String paragraphId, CharSequence sentence, int start, int end,
                        CharSequence word, List<int[]> highlights);

    void onRefreshRequested(String option);

    void onToggleBookWords(String bookId, List<String> words, boolean isDelete);

    void onAddWordRequested(String word);

    void onReadingSettingChanged(boolean hints);

    /**
     * Only word must be non-null; the six other arguments may be null.
     */
    WordSearchDialog.SearchParams buildWordSearchParams(@NonNull String word, @Nullable String articleId,
                                                        @Nullable String paragraphId, @Nullable String sentenceIdStr,
                                                        @Nullable String wordSource, @Nullable String sentenceId,
                                                        @Nullable String sentence);

    void onShareRequested();

    void onShareConfigRequested();

    void onShareFiles(String shareType, List<File> files, int choose);

    void onPhraseBoldChanged(boolean phraseBold);

    void onArticleArgsRequested();

    void onDeletedSentencesChanged(List<String> sentenceIds);

    void onLoadCharacterHints();

    void onRenderFailed();
}
