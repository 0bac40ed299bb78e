/*
 * Declares what an article player screen's presenter offers, and extends MvpPresenter. Its calls
 * cover content type switching, seeking and progress, pausing, translations, font scale, marked
 * sentences and stickers, sharing, likes and collecting. It also covers audio items and loading,
 * word selection, vocabulary search and review parameters. Only signatures live here, so
 * implementers supply all behavior, and the shown code sets no order in which the calls must come.
 */
package news.article.player;

import functions.Callback;

import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.ws.WordSearchDialog;
import com.solvilix.news.article.news.presenter.player.PlayerContentType;
import com.solvilix.news.review.news.activity.GalvoVioActivity;
import com.solvilix.tools.mvp.MvpPresenter;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.zennorex.AudioItem;

public interface ArticlePlayerView extends MvpPresenter {
    void setContentType(@PlayerContentType int contentType);

    void switchContentType(@PlayerContentType int contentType);

    /**
     * Takes the position and the total length as a pair, so an implementer can work out the
     * fraction from them.
     */
    void seekTo(int progress, int duration);

    void onPause();

    void shareArticle();

    void loadTranslations();

    void setFontScale(float fontScale);

    List<AudioItem> getAudioItems();

    void removeMarkedSentences(List<String> keywords);

    void reportArticleRendered(String title);

    void requestVocabLevels(String author);

    void setPhraseBold(boolean autoPlay);

    void markArticleWordsChanged(String message);

    void onNoPermission();

    void reload();

    void bindSubscription(Callback<Void> subscription);

    void showSentenceAt(AudioItem audioItem, int isPlaying);

    void closeArticle();

    void loadDeferred();

    void reportSettingsShown();

    void showCloseDialog();

    void refreshNotebookCount();

    void addSticker(String sentenceId, Sticker sticker);

    void updateProgress(int progress, int duration);

    void showSubtitle(String subtitle);

    void showReviewCompleted();

    GalvoVioActivity.GalvoVioParams getReviewParams();

    void setVocabAnnotation(final boolean isTeacherShare, String translationCode, String sentenceId);

    /**
     * Only vocabularyId is marked not null; article, sentence, text, position and chapter ids may
     * each be null and must be handled by implementers.
     */
    WordSearchDialog.SearchParams createSocketSession(@NotNull String vocabularyId, @Nullable String articleId, @Nullable String sentenceId, @Nullable String en, @Nullable String cn, @Nullable String position, @Nullable String chapterId);

    void setPageIndex(int index);

    void setReadingMode(boolean isReadingMode,boolean isFirst);

    void setLiked(int pagePosition, boolean isLiked);

    void shareImages(String articleId, List<File> files, int initPage);

    /**
     * The word lies between start and end in the sentence, and phrases holds int arrays for phrase
     * spans.
     */
    void selectWord(String chapterId,String id, CharSequence sentence, int start, int end, CharSequence txt, List<int[]> phrases,boolean isAutoPlay);

    void addMarkedSentence(MarkedSentence sentence);

    void toggleCollect();

    void loadAudio();

    void selectLevel(String imageUrl, String title, String description);

    void commitPreviewWords(String title, List<String> images,boolean isNotCache);

    void onPreviewClosed();
}
