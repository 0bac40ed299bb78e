/*
 * Maps the save flag from ImageDownloadHandler to a cache entry that points at that date's image
 * file, or to null when saving failed.
 */
package com.solvilix.biz.advert.splash;

import rx.functions.Func1;

import com.solvilix.biz.app.sdk.startup.model.CachedAdvertSplash;

class SavedSplashMapper implements Func1<Boolean, CachedAdvertSplash> {

    final ImageDownloadHandler handler;

    SavedSplashMapper(ImageDownloadHandler handler) {

        this.handler = handler;
    }

    @Override
    public CachedAdvertSplash call(Boolean success) {
        // The path is rebuilt from the handler's date, so it points where saveAdvertFiles renamed
        // the image.
        return success ?
                new CachedAdvertSplash(handler.splash, AdvertSplashCache.getAdvertImageFile(handler.context, handler.date).getAbsolutePath()) : null;
    }
}
