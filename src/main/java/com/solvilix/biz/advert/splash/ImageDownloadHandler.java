/*
 * Turns a downloaded response body into a cache entry. It streams the bytes to disk through
 * saveAdvertFiles inside the flatMap, then SavedSplashMapper maps the success flag to an entry or
 * null.
 */
package com.solvilix.biz.advert.splash;

import android.content.Context;

import rx.functions.Func1;

import com.solvilix.biz.app.sdk.startup.model.AdvertSplash;
import com.solvilix.biz.app.sdk.startup.model.CachedAdvertSplash;

import okhttp3.ResponseBody;

import rx.Observable;

class ImageDownloadHandler implements Func1<ResponseBody, Observable<CachedAdvertSplash>> {

    final Context context;
    final String date;
    final AdvertSplash splash;

    ImageDownloadHandler(Context context, String date, AdvertSplash splash) {
        this.context = context;
        this.date = date;
        this.splash = splash;
    }

    @Override
    public Observable<CachedAdvertSplash> call(ResponseBody responseBody) {
        // The save is synchronous and runs on the thread the download emits on.
        boolean success = AdvertSplashCache.saveAdvertFiles(context, date, splash,
                responseBody.byteStream());
        return Observable.just(success).map(new SavedSplashMapper(this));
    }
}
