package news.article.player;

import app.functions.Callback;

import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.ws.WordSearchDialog;
import com.solvilix.news.article.news.presenter.player.PlayerContentType;
import com.solvilix.news.review.news.activity.GalvoVioActivity;
import com.solvilix.tools.mvp.IMvpView;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.zennorex.AudioItem;

/**
 * View side of the article player screen. Playback state, article content, dialogs and reading
 * mode are all pushed into the screen through these calls.
 */
public interface ArticlePlayerView extends IMvpView {
    void setContentType(@PlayerContentType int contentType);

    void onContentTypeChanged(@PlayerContentType int contentType);

    /**
     * Progress and duration always arrive together, so the screen can place the position against
     * the full length.
     */
    void seekTo(int progress, int duration);

    void onPause();

    void onPlayComplete();

    void resetPlayer();

    void setFontScale(float fontScale);

    List<AudioItem> getSentences();

    void showKeywords(List<String> keywords);

    void showTitle(String title);

    void showAuthor(String author);

    void setAutoPlay(boolean autoPlay);

    void showMessage(String message);

    void showPlayer();

    void showContent();

    void bindSubscription(Callback<Void> subscription);

    /**
     * isPlaying is passed as an int, not a boolean.
     */
    void showSentenceAt(AudioItem audioItem, int isPlaying);

    void showError();

    void showEmptyState();

    void showRetry();

    void showCloseDialog();

    void showTranslation();

    void showSticker(String sentenceId, Sticker sticker);

    void updateProgress(int progress, int duration);

    void showSubtitle(String subtitle);

    void showReviewCompleted();

    GalvoVioActivity.GalvoVioParams getReviewListener();

    void showShareDialog(final boolean isTeacherShare, String translationCode, String sentenceId);

    /**
     * Only vocabularyId is required. Every other argument may be null when that context is absent.
     */
    WordSearchDialog.SearchParams createSocketSession(@NotNull String vocabularyId, @Nullable String articleId, @Nullable String sentenceId, @Nullable String en, @Nullable String cn, @Nullable String position, @Nullable String chapterId);

    void setPageIndex(int index);

    /**
     * isFirst lets the screen tell the first mode setting apart from later switches.
     */
    void setReadingMode(boolean isReadingMode,boolean isFirst);

    void setLiked(int pagePosition, boolean isLiked);

    void showAudioFiles(String articleId, List<File> files, int initPage);

    /**
     * The start and end offsets and the phrases ranges go with the given sentence text.
     */
    void showSentence(String chapterId,String id, CharSequence sentence, int start, int end, CharSequence txt, List<int[]> phrases,boolean isAutoPlay);

    void showMarkedSentence(MarkedSentence sentence);

    void hideProgress();

    void showLoadingFailed();

    void showArticleInfo(String imageUrl, String title, String description);

    void showImages(String title, List<String> images,boolean isNotCache);

    void dismissDialog();
}
