/*
 * Wraps the API calls the news article screen needs, each returning an Observable that the caller
 * schedules, and adds a download of one sentence audio into the app cache. The fetch and finish
 * methods pass straight to the ArticleApi or ReadingApiService singletons; download wraps a
 * blocking OkHttp call so that it runs only when subscribed, on whatever scheduler the subscriber
 * chose.
 */
package com.solvilix.news.article.news.model;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.api.service.ReadingApiService;
import com.solvilix.biz.reading.model.api.ArticleAudioRes;
import com.solvilix.news.common.api.service.ArticleApi;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.Match;
import com.solvilix.news.common.model.WordGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.functions.Func0;

/**
 * The news article screen's data: the article, its word groups, its new and learned words, its
 * sentence audios (downloaded to the cache), and finishing it.
 */
public class NewsArticleModelImpl {

    private final Context context = AppHolder.get();

    public Observable<ArticleContent> fetchArticle(String articleId) {
        return ArticleApi.getInstance(context).getArticle(articleId);
    }

    public Observable<List<WordGroup>> fetchWordGroups(String articleId) {
        return ArticleApi.getInstance(context).getWordGroups(articleId);
    }

    public Observable<List<Match>> fetchNewWords(String articleId) {
        return ArticleApi.getInstance(context).getNewWords(articleId);
    }

    public Observable<List<Match>> fetchLearnedWords(String articleId) {
        return ArticleApi.getInstance(context).getLearnedWords(articleId);
    }

    public Observable<JsonElement> finish(String articleId, long usedSeconds) {
        return ArticleApi.getInstance(context).finish(articleId, usedSeconds);
    }

    public Observable<ArticleAudioRes> fetchAudios(String articleId) {
        return ReadingApiService.getInstance(context).getArticleAudio(articleId, false);
    }

    /** The audio's file in the cache, fetched from its first address unless already there. */
    public Observable<File> download(final ArticleAudioRes.AudioItem audio) {
        // defer puts off the file check and the blocking HTTP call until subscription, so they run
        // on the subscriber's thread (NewsArticlePresenter subscribes on Schedulers.io) and each
        // subscription checks the cache afresh.
        return Observable.defer(new Func0<Observable<File>>() {
            @Override
            public Observable<File> call() {
                File file = new File(new File(context.getCacheDir(), "news_audio"), audio.audioName);
                // A file already under its audioName in cache/news_audio is reused as is, so two
                // items with the same audioName share one file.
                if (file.exists()) {
                    return Observable.just(file);
                }
                file.getParentFile().mkdirs();
                // Bytes go to name.part first and are moved to the final name only after the whole
                // body is copied, so an interrupted download never leaves a file that the exists()
                // check would take as complete.
                File part = new File(file.getPath() + ".part");
                Request request = new Request.Builder().url(audio.audioUrls.get(0)).build();
                try (Response response = SBClient.getInstance(context).getClient().callFactory().newCall(request).execute()) {
                    // A reply outside the success range becomes an error carrying the HTTP status,
                    // such as audio 404.
                    if (!response.isSuccessful()) {
                        return Observable.error(new IllegalStateException("audio " + response.code()));
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        // Copies in 8 KB chunks until read reports the end of the stream.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    part.renameTo(file);
                    return Observable.just(file);
                } catch (Exception e) {
                    // Network and file errors reach the subscriber as onError rather than being
                    // thrown.
                    return Observable.error(e);
                }
            }
        });
    }
}
