/*
 * Fetches today's splash from the server and resolves it with RemoteSplashResolver against the
 * given cache entry. It falls back to that entry when the request fails or takes too long.
 */
package com.solvilix.biz.advert.splash;

import android.content.Context;

import api.AdvertSplashApi;

import rx.functions.Action1;
import rx.functions.Func1;

import com.solvilix.biz.app.sdk.startup.model.AdvertSplash;
import com.solvilix.biz.app.sdk.startup.model.CachedAdvertSplash;

import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;

class TodaySplashFetcher implements Func1<CachedAdvertSplash, Observable<CachedAdvertSplash>> {

    final Context context;
    final String date;
    /**
     * Milliseconds; the limit covers the whole chain, including any image download the resolver
     * starts.
     */
    final int timeoutMs;

    TodaySplashFetcher(Context context, String date, int timeoutMs) {
        this.context = context;
        this.date = date;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public Observable<CachedAdvertSplash> call(final CachedAdvertSplash cachedSplash) {
        return AdvertSplashApi.getInstance(context)
                .fetchTodaySplash()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends AdvertSplash>>() {
                    @Override
                    public Observable<? extends AdvertSplash> call(Throwable err) {
                        // A 404 means there is no splash today, so it emits null and nothing is
                        // shown, even when a cached entry exists.
                        if (err instanceof HttpException && ((HttpException) err).code() == 404) {
                            return Observable.just(null);
                        }
                        // Other failures pass the cached splash, or null when nothing was cached,
                        // on to the resolver, which compares it against the same cache entry.
                        AdvertSplashCache.logInfo("fetch today advert splash failed, fallback to today's cache. " + err);
                        // any other error falls back to the cached splash
                        return Observable.just(cachedSplash == null ? null : cachedSplash.getAdvertSplash());
                    }
                })
                .flatMap(new RemoteSplashResolver(TodaySplashFetcher.this, cachedSplash))
                .timeout(timeoutMs, TimeUnit.MILLISECONDS, Observable.just(cachedSplash)
                        .doOnNext(new Action1<CachedAdvertSplash>() {
                            @Override
                            public void call(CachedAdvertSplash cachedAdvertSplash) {
                                AdvertSplashCache.logInfo("fetch real advert splash timeout");
                            }
                        })
                );
    }
}
