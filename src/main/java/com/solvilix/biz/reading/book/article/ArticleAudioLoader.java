/*
 * Fetches two kinds of audio lists, per-sentence article audio and multilingual paragraph audio,
 * through ReadingApiService, converts each response into AudioItem lists and keeps one cached
 * result per kind keyed by its id. A request is answered from the cache when the id matches;
 * otherwise its listener is queued, and a second request for the id already in flight only queues,
 * so one network call serves every waiter. Work runs on the io scheduler and results reach
 * listeners on the main thread, where only the response for the latest pending id drains the
 * queue. reset drops caches, queues and in-flight subscriptions together.
 */
package com.solvilix.biz.reading.book.article;

import android.content.Context;

import app.media2.Md5Util;
import app.zennorex.AudioItem;
import app.schedule.MainThreadSchedulers;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.AudioUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.reading.api.service.ReadingApiService;
import com.solvilix.biz.reading.model.api.ArticleAudioRes;
import com.solvilix.biz.reading.model.api.MultiLangAudioRes;
import com.solvilix.biz.reading.model.biz.SentenceAudio;
import com.solvilix.biz.reading.utils.AudioTypeResolver;

import reading.mapper.ReadingMapper;

import rx.Observable;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import report.ErrorReporter;

/**
 * 文章音频缓存工具，封装音频请求、转换与回调分发逻辑。
 */
public class ArticleAudioLoader {

    private final Context appContext;
    private final boolean isBook;
    private final ReadingMapper audioMapper;
    private final AudioType audioType;
    private final String audioDir;
    /**
     * Holds every in-flight request so reset can cancel them together; not final because reset
     * replaces it.
     */
    private SubscriptionList subscriptions = new SubscriptionList();

    /**
     * Single-entry caches: only the last fetched id per kind is kept, and each new response
     * overwrites it.
     */
    private AudioEntry articleAudioCache;
    private AudioEntry multiLangAudioCache;
    /**
     * Id of the request whose result may still drain the queue, or null when none is in flight;
     * responses for any other id are ignored by the handlers.
     */
    private String pendingArticleId;
    private String pendingMultiLangId;

    /**
     * Queues are shared by all ids of one kind, so listeners queued under an older id are answered
     * with the newer id's result.
     */
    private final List<AudioListener> articleCallbacks = new ArrayList<>();
    private final List<AudioListener> multiLangCallbacks = new ArrayList<>();

    public ArticleAudioLoader(Context context, boolean isBook) {
        // Keeps the application context, or null when given null; the raw context is still what
        // AudioTypeResolver receives below.
        this.appContext = context == null ? null : context.getApplicationContext();
        this.isBook = isBook;
        this.audioMapper = new ReadingMapper();
        this.audioType = AudioTypeResolver.audioType(context);
        String subDir = isBook ? "book_audio" : "news_audio";
        // Sentence audio items are keyed under this directory, "book_audio" or "news_audio"
        // depending on isBook.
        this.audioDir = StorageUtils.getStoragePath(8, subDir);
    }

    /**
     * 获取文章音频并在回调中返回。
     */
    public void requestArticleAudio(String articleId, @Nullable AudioListener listener) {
        // On a hit the listener is answered synchronously and nothing is queued. A null articleId
        // misses here and then throws at the pending check below, so it must be non-null.
        if (articleAudioCache != null && articleAudioCache.audioKey.equals(articleId)) {
            if (listener != null) {
                listener.onArticleAudioLoaded(articleAudioCache.audioItems);
            }
            return;
        }

        if (listener != null) {
            // A listener added twice is called twice; a null listener, as from prefetch, only
            // warms the cache.
            articleCallbacks.add(listener);
        }

        // Same id already loading: the listener waits for that call instead of starting another.
        if (articleId.equals(pendingArticleId)) {
            return;
        }
        pendingArticleId = articleId;
        // Mapping and caching run on the io thread; doOnNext stores the list before observeOn
        // moves delivery to the main thread and before the handler's pending-id check.
        Observable<List<AudioItem>> observable = ReadingApiService.getInstance(appContext)
                .getArticleAudio(articleId, isBook)
                .map(this::toAudioItems)
                .doOnNext(list -> cacheArticleAudio(articleId, list));
        SBRespHandler<List<AudioItem>> observer = new SBRespHandler<List<AudioItem>>() {
            @Override
            public void onSuccess(List<AudioItem> data) {
                // A request replaced by another id leaves the queued listeners to the newer one.
                if (!articleId.equals(pendingArticleId)) {
                    return;
                }
                // Cleared before callbacks run, so a listener that requests the same id again from
                // inside its callback hits the cache set in doOnNext instead of being treated as
                // pending.
                pendingArticleId = null;
                // Drained into a detached copy so listeners that queue new requests during the
                // loop do not change the list being iterated.
                List<AudioListener> callbacks = drainCallbacks(articleCallbacks);
                for (AudioListener callback : callbacks) {
                    callback.onArticleAudioLoaded(data);
                }
            }

            @Override
            public void onFailure(RespException ex) {
                if (!articleId.equals(pendingArticleId)) {
                    return;
                }
                pendingArticleId = null;
                // Only an HTTP 403 is eligible for the retryable path; every other failure goes to
                // onAudioError.
                boolean forbidden = ex instanceof HttpRespException && ((HttpRespException) ex).getHttpCode() == 403;
                boolean handled = false;
                List<AudioListener> callbacks = drainCallbacks(articleCallbacks);
                for (AudioListener callback : callbacks) {
                    // Example: on a 403 with queued listeners A (plain) and B (retryable), A gets
                    // onAudioError(1), B gets onRetryableError(1), and handled becomes true.
                    if (forbidden && callback instanceof RetryableAudioListener) {
                        ((RetryableAudioListener) callback).onRetryableError(1);
                        handled = true;
                    } else {
                        callback.onAudioError(1);
                    }
                }
                // Reported unless it was a 403 taken by at least one retryable listener; a 403
                // with only plain listeners is still reported.
                if (!forbidden || !handled) {
                    ErrorReporter.report(ex);
                }
            }
        };
        // Subscribing on io keeps the network call off the caller's thread; callbacks run on the
        // main thread, where the pending ids and queues are updated.
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(observer));
    }

    /**
     * 获取多语言音频并在回调中返回。
     */
    public void requestMultiLangAudio(String multiLangId, @Nullable AudioListener listener) {
        if (multiLangAudioCache != null && multiLangAudioCache.audioKey.equals(multiLangId)) {
            if (listener != null) {
                listener.onMultiLangAudioLoaded(multiLangAudioCache.audioItems);
            }
            return;
        }

        if (listener != null) {
            multiLangCallbacks.add(listener);
        }

        if (multiLangId.equals(pendingMultiLangId)) {
            return;
        }
        pendingMultiLangId = multiLangId;
        Observable<List<AudioItem>> observable = ReadingApiService.getInstance(appContext)
                .getMultiLangArticleAudio(multiLangId)
                .map(ArticleAudioLoader::toMultiLangItems)
                .doOnNext(list -> cacheMultiLangAudio(multiLangId, list));
        // A plain rx.Subscriber, so the error may be any Throwable; onCompleted needs no work
        // because onNext already delivers the list.
        rx.Subscriber<List<AudioItem>> observer = new rx.Subscriber<List<AudioItem>>() {
            @Override
            public void onNext(List<AudioItem> data) {
                if (!multiLangId.equals(pendingMultiLangId)) {
                    return;
                }
                pendingMultiLangId = null;
                List<AudioListener> callbacks = drainCallbacks(multiLangCallbacks);
                for (AudioListener callback : callbacks) {
                    callback.onMultiLangAudioLoaded(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!multiLangId.equals(pendingMultiLangId)) {
                    return;
                }
                pendingMultiLangId = null;
                // Same 403 rule as for article audio, with module 3.
                boolean forbidden = e instanceof HttpRespException && ((HttpRespException) e).getHttpCode() == 403;
                boolean handled = false;
                List<AudioListener> callbacks = drainCallbacks(multiLangCallbacks);
                for (AudioListener callback : callbacks) {
                    if (forbidden && callback instanceof RetryableAudioListener) {
                        ((RetryableAudioListener) callback).onRetryableError(3);
                        handled = true;
                    } else {
                        callback.onAudioError(3);
                    }
                }
                if (!forbidden || !handled) {
                    // Only RespException failures reach ErrorReporter; other throwables end after
                    // the listeners are told.
                    if (e instanceof RespException) {
                        ErrorReporter.report((RespException) e);
                    }
                }
            }

            @Override
            public void onCompleted() {
            }
        };
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(observer));
    }

    /**
     * 预取文章音频。
     */
    public void prefetchArticleAudio(String articleId) {
        // Passes no listener, so the call only fills the cache or joins a request already running.
        requestArticleAudio(articleId, null);
    }

    /**
     * 预取多语言音频。
     */
    public void prefetchMultiLangAudio(String multiLangId) {
        requestMultiLangAudio(multiLangId, null);
    }

    /**
     * 清理缓存与请求任务。
     */
    public void reset() {
        articleAudioCache = null;
        multiLangAudioCache = null;
        pendingArticleId = null;
        pendingMultiLangId = null;
        articleCallbacks.clear();
        multiLangCallbacks.clear();
        // An unsubscribed SubscriptionList unsubscribes anything added later, so a fresh list is
        // needed for requests made after reset.
        subscriptions.unsubscribe();
        subscriptions = new SubscriptionList();
    }

    /**
     * 获取已缓存的文章音频。
     */
    public List<AudioItem> getArticleAudio() {
        // Null until a response has been cached, or after reset; returns the cached list itself.
        return articleAudioCache == null ? null : articleAudioCache.audioItems;
    }

    /**
     * 获取已缓存的多语言音频。
     */
    public List<AudioItem> getMultiLangAudio() {
        return multiLangAudioCache == null ? null : multiLangAudioCache.audioItems;
    }

    private List<AudioItem> toAudioItems(ArticleAudioRes data) {
        List<AudioItem> audios = new ArrayList<>();
        // Sentences with empty audioUrls get no item, so the result can be shorter than the
        // sentence list.
        List<SentenceAudio> sentenceAudios = audioMapper.toSentenceAudios(data.sentenceAudios);
        for (SentenceAudio sentenceAudio : sentenceAudios) {
            if (sentenceAudio.audioUrls.isEmpty()) {
                continue;
            }
            // The extension comes from audioType; the MD5 of the full name, together with
            // audioDir, forms each item's unique key.
            String nameWithExt = AudioUtils.getAudioFileName(sentenceAudio.audioName, audioType);
            audios.add(new AudioItem.Builder()
                    .setTag(sentenceAudio.sentenceId)
                    .setOwner(sentenceAudio.paragraphId)
                    .addUrls(sentenceAudio.audioUrls)
                    .setUniqueKeys(audioDir, Md5Util.md5(nameWithExt))
                    .setPresetDuration(sentenceAudio.duration)
                    .buildNow());
        }
        return audios;
    }

    /**
     * Static mapping with one item per response object: no tag, key or preset duration, only the
     * paragraph owner and a single URL.
     */
    private static List<AudioItem> toMultiLangItems(MultiLangAudioRes data) {
        List<AudioItem> audios = new ArrayList<>();
        for (MultiLangAudioRes.AudioItem audioItem : data.objects) {
            audios.add(new AudioItem.Builder()
                    .setTag(null)
                    .setOwner(audioItem.paragraphId)
                    .addUrl(audioItem.audioUrl)
                    .buildNow());
        }
        return audios;
    }

    private void cacheArticleAudio(String articleId, List<AudioItem> items) {
        articleAudioCache = new AudioEntry(articleId, items);
    }

    private void cacheMultiLangAudio(String multiLangId, List<AudioItem> items) {
        multiLangAudioCache = new AudioEntry(multiLangId, items);
    }

    /**
     * Copy then clear: the queue is already empty when the caller starts invoking callbacks.
     */
    private List<AudioListener> drainCallbacks(List<AudioListener> callbacks) {
        List<AudioListener> snapshot = new ArrayList<>(callbacks);
        callbacks.clear();
        return snapshot;
    }

    /**
     * 音频加载回调。
     */
    public interface AudioListener {
        /**
         * 文章音频加载完成。
         */
        void onArticleAudioLoaded(List<AudioItem> audios);

        /**
         * 多语言音频加载完成。
         */
        void onMultiLangAudioLoaded(List<AudioItem> audios);

        /**
         * 音频加载失败。
         */
        default void onAudioError(int module) {
        }
    }

    /**
     * 支持 403 降级回调的监听器。
     */
    public interface RetryableAudioListener extends AudioListener {
        /**
         * Called instead of onAudioError when a request fails with HTTP 403; module is 1 for
         * article audio and 3 for multilingual audio.
         */
        void onRetryableError(int module);
    }

    /**
     * Pairs a cached list with the id it was fetched for, which cache hits compare against.
     */
    private static class AudioEntry {
        public final String audioKey;
        public final List<AudioItem> audioItems;

        public AudioEntry(String audioKey, List<AudioItem> audioItems) {
            this.audioKey = audioKey;
            this.audioItems = audioItems;
        }
    }
}
