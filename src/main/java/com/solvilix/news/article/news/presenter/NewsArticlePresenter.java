/*
 * Connects NewsArticleModelImpl to a NewsArticleView. Each request runs on the io scheduler,
 * reports on the main thread and is kept in one CompositeSubscription that destroy clears. The
 * calls must come in order: loadArticle first, since it stores articleId and, on success, article;
 * then onContentReady for the word data; and onClickContent only once article is set. Reading time
 * lives in usedMs, startedAt and lastActiveAt: start opens a counting span, stop closes it, and
 * each touch or audio start restarts it, every span counting at most IDLE_MS past its last
 * activity.
 */
package com.solvilix.news.article.news.presenter;

import android.content.Context;
import android.os.SystemClock;

import com.google.gson.JsonElement;
import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.reading.model.api.ArticleAudioRes;
import com.solvilix.news.article.news.model.NewsArticleModelImpl;
import com.solvilix.news.article.news.view.NewsArticleView;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.Match;
import com.solvilix.news.common.model.WordGroup;
import com.solvilix.news.common.utils.FilterSettings;
import com.solvilix.tools.mvp.MvpPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Drives the news article screen: loads the article, then (once it is laid out) its word groups
 * and new/learned words; downloads and hands over the sentence audios when listening is asked
 * for; counts the reading time while the screen is shown (a minute past the last touch or played
 * audio at most) and sends it when the reader finishes the article.
 */
public class NewsArticlePresenter implements MvpPresenter {

    /**
     * A span counts no further than one minute (60 000 ms) after its last touch or audio start;
     * see getUsedMs.
     */
    private static final long IDLE_MS = 60 * 1000;

    private final Context context = AppHolder.get();
    /**
     * Holds every request this presenter starts, so destroy can drop them all at once and no later
     * result reaches the view.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private NewsArticleView view;
    private NewsArticleModelImpl model;
    private String source;
    private String articleId;
    private ArticleContent article;
    private boolean downloading;
    /**
     * usedMs is the time from closed spans. startedAt is -1 while not counting and otherwise the
     * start of the open span. lastActiveAt is the latest activity.
     */
    private long usedMs;
    private long startedAt = -1;
    private long lastActiveAt;

    public void attachView(NewsArticleView view) {
        this.view = view;
        view.setEventListener(this);
    }

    public void setModel(NewsArticleModelImpl model) {
        this.model = model;
    }

    /** Where the reader came from. */
    public void setSource(String source) {
        this.source = source;
    }

    public void load() {
        view.refreshSettings();
        // Highlighting is on when either the new-word or the learned-word filter is enabled.
        view.setHighlightEnabled(FilterSettings.isNewWordFilterEnabled(context)
                || FilterSettings.isLearnedFilterEnabled(context));
    }

    public void loadArticle(String articleId) {
        // Stored before the request so the later calls can use it; article itself is set only on
        // success.
        this.articleId = articleId;
        subscriptions.add(model.fetchArticle(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<ArticleContent>() {
                    @Override
                    public void onSuccess(ArticleContent data) {
                        article = data;
                        view.finishLoading();
                        view.showArticle(data);
                    }

                    @Override
                    public void onAuthenticationFailure() {
                        // An authentication failure sends the reader to login instead of just
                        // stopping the spinner.
                        view.redirectToLogin();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        view.stopLoading();
                    }
                }));
    }

    public void onContentReady() {
        // zip waits until all three requests have emitted, then packs the lists into one array in
        // a fixed order: groups at 0, new words at 1, learned words at 2. The casts below rely on
        // that order.
        subscriptions.add(Observable.zip(model.fetchWordGroups(articleId), model.fetchNewWords(articleId),
                model.fetchLearnedWords(articleId),
                new Func3<List<WordGroup>, List<Match>, List<Match>, Object[]>() {
                    @Override
                    public Object[] call(List<WordGroup> groups, List<Match> newWords, List<Match> learned) {
                        return new Object[]{groups, newWords, learned};
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<Object[]>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(Object[] data) {
                        view.setWordGroups((List<WordGroup>) data[0]);
                        view.setMatches((List<Match>) data[1], (List<Match>) data[2]);
                        // The content is redrawn once, after both groups and matches are set.
                        view.refreshContent();
                    }
                }));
    }

    public void onContentFailed() {
        view.stopLoading();
    }

    /** The reader finished the article: the reading time is sent, then the review opens. */
    public void onClickContent() {
        // There is nothing to finish before the article has loaded.
        if (article == null) {
            return;
        }
        // Seconds are read once before the request, so the value sent and the value stored in
        // article.usedTime are the same.
        final long seconds = getUsedSeconds();
        subscriptions.add(model.finish(articleId, seconds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        article.usedTime = (int) seconds;
                        article.isFinished = true;
                        view.openReview(article);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        view.showAlert(e.getMessage());
                    }
                }));
    }

    /** Downloads the article's sentence audios (progress shown) and plays them from the first. */
    public void onAudioPlayRequested() {
        // downloading stops a second request from starting a parallel download; both onSuccess and
        // onFailure clear it.
        if (downloading || articleId == null) {
            return;
        }
        downloading = true;
        subscriptions.add(model.fetchAudios(articleId)
                .flatMap(new Func1<ArticleAudioRes, Observable<List<NewsArticleView.ArticleAudio>>>() {
                    @Override
                    public Observable<List<NewsArticleView.ArticleAudio>> call(ArticleAudioRes res) {
                        // A null list is treated as empty.
                        final List<ArticleAudioRes.AudioItem> items = res.sentenceAudios == null
                                ? new ArrayList<ArticleAudioRes.AudioItem>() : res.sentenceAudios;
                        // concatMap downloads the items one at a time in list order, so the
                        // finished list keeps the sentence order.
                        return Observable.from(items)
                                .concatMap(new Func1<ArticleAudioRes.AudioItem, Observable<NewsArticleView.ArticleAudio>>() {
                                    @Override
                                    public Observable<NewsArticleView.ArticleAudio> call(final ArticleAudioRes.AudioItem item) {
                                        // Each downloaded file is paired with its item's
                                        // paragraphId, which the view gets as the tag.
                                        return model.download(item).map(new Func1<File, NewsArticleView.ArticleAudio>() {
                                            @Override
                                            public NewsArticleView.ArticleAudio call(File file) {
                                                return new NewsArticleView.ArticleAudio(file.getPath(), item.paragraphId);
                                            }
                                        });
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .scan(new ArrayList<NewsArticleView.ArticleAudio>(),
                                        new rx.functions.Func2<ArrayList<NewsArticleView.ArticleAudio>, NewsArticleView.ArticleAudio, ArrayList<NewsArticleView.ArticleAudio>>() {
                                            @Override
                                            public ArrayList<NewsArticleView.ArticleAudio> call(ArrayList<NewsArticleView.ArticleAudio> done, NewsArticleView.ArticleAudio audio) {
                                                // The observeOn ahead of scan puts this step on the
                                                // main thread, where the view is updated. scan
                                                // starts from an empty list and emits it before any
                                                // item, so with no items last() still gets that
                                                // empty list and onSuccess shows the no-audio alert.
                                                // Otherwise each file is appended to the same list
                                                // and progress is reported, such as 3 of 5 after the
                                                // third download.
                                                done.add(audio);
                                                view.setDownloadProgress(done.size(), items.size());
                                                return done;
                                            }
                                        })
                                .last()
                                .map(new Func1<ArrayList<NewsArticleView.ArticleAudio>, List<NewsArticleView.ArticleAudio>>() {
                                    @Override
                                    public List<NewsArticleView.ArticleAudio> call(ArrayList<NewsArticleView.ArticleAudio> audios) {
                                        // Only changes the static type from ArrayList to List.
                                        return audios;
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<List<NewsArticleView.ArticleAudio>>() {
                    @Override
                    public void onSuccess(List<NewsArticleView.ArticleAudio> audios) {
                        downloading = false;
                        if (audios.isEmpty()) {
                            view.showAlert("本文暂无音频");
                        } else {
                            // Playback starts at position 0, the first sentence audio.
                            view.setAudioList(audios, 0);
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        downloading = false;
                        view.showAlert("音频下载失败");
                    }
                }));
    }

    public void onAudioStarted() {
        markActive();
    }

    public void onTouchDown() {
        markActive();
    }

    /**
     * While counting, this closes the open span at its capped time and opens a new one now, so
     * idle time before the activity is dropped. Example: start at 0 s; a touch at 30 s adds 30 s
     * and reopens the span at 30 s; stop at 200 s then adds min(200, 30 + 60) - 30 = 60 s, 90 s in
     * all. When not counting, it only records the activity time.
     */
    private void markActive() {
        if (startedAt >= 0) {
            usedMs = getUsedMs();
            startedAt = SystemClock.elapsedRealtime();
            lastActiveAt = startedAt;
        } else {
            lastActiveAt = SystemClock.elapsedRealtime();
        }
    }

    public void start() {
        startedAt = lastActiveAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        // Folds the open span into usedMs and stops counting, so time while the screen is hidden
        // is not counted; the audio is paused as well.
        usedMs = getUsedMs();
        startedAt = -1;
        view.pauseAudio();
    }

    public void destroy() {
        subscriptions.clear();
    }

    /**
     * Closed spans plus the open one, which ends at the earlier of now and lastActiveAt + IDLE_MS.
     */
    private long getUsedMs() {
        long ms = usedMs;
        if (startedAt >= 0) {
            ms += Math.min(SystemClock.elapsedRealtime(), lastActiveAt + IDLE_MS) - startedAt;
        }
        return ms;
    }

    private long getUsedSeconds() {
        // Whole seconds, rounded down: 90 999 ms gives 90.
        return getUsedMs() / 1000;
    }
}
