/*
 * Decides what to do with the splash the server returns: show nothing, reuse the cached entry, or
 * download it under the fetcher's date.
 */
package com.solvilix.biz.advert.splash;

import rx.functions.Func1;

import com.solvilix.biz.app.sdk.startup.model.AdvertSplash;
import com.solvilix.biz.app.sdk.startup.model.CachedAdvertSplash;

import rx.Observable;

class RemoteSplashResolver implements Func1<AdvertSplash, Observable<CachedAdvertSplash>> {

    final TodaySplashFetcher fetcher;
    final CachedAdvertSplash cachedSplash;

    RemoteSplashResolver(TodaySplashFetcher fetcher, CachedAdvertSplash cachedSplash) {
        this.fetcher = fetcher;
        this.cachedSplash = cachedSplash;
    }

    @Override
    public Observable<CachedAdvertSplash> call(AdvertSplash remoteSplash) {
        if (remoteSplash == null) {
            AdvertSplashCache.logInfo("No remote advert splash");
            // A null from a 404, or from a failed fetch with no cache, ends here as an empty
            // result rather than an error.
            return Observable.just(null);
        }
        // Reuse needs an existing cache entry that isEqual reports as the same splash; otherwise
        // the image is fetched again.
        if (cachedSplash != null && cachedSplash.isEqual(remoteSplash)) {
            AdvertSplashCache.logInfo("Use local cached advert splash");
            return Observable.just(cachedSplash);
        }
        return AdvertSplashCache.downloadAndCache(fetcher.context, remoteSplash, fetcher.date);
    }
}
