/*
 * Keeps a per-date disk cache of splash adverts, with one JSON data file and one image file per
 * day in the advert_splash directory, and exposes Rx flows over it. preloadSplash gets the list of
 * upcoming splashes and fills the cache for each date. fetchTodaySplash hands an already loaded
 * entry to TodaySplashFetcher, which picks between that entry and a fresh download. Both download
 * paths go through downloadAndCache, ImageDownloadHandler and saveAdvertFiles, so the file names
 * built here must match the ones loadCachedSplash reads. A shared-preferences key records the last
 * date a splash was marked as read.
 */
package com.solvilix.biz.advert.splash;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import api.AdvertSplashApi;

import rx.functions.Action1;
import rx.functions.Func1;

import com.solvilix.base.http.FileLock;
import com.solvilix.base.http.Model;
import com.solvilix.biz.app.sdk.startup.model.AdvertSplash;
import com.solvilix.biz.app.sdk.startup.model.CachedAdvertSplash;
import com.solvilix.biz.app.sdk.startup.model.FutureAdvertSplash;
import com.solvilix.biz.app.sdk.startup.model.FutureAdvertSplashPage;
import com.solvilix.biz.common.utils.StorageUtils;

import download.DownloadApi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import logging.Logger;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import rx.Observable;
import rx.schedulers.Schedulers;

import tinting.FileHelper;
import tinting.IoUtils;
import tinting.SharedPrefsHelper;

public class AdvertSplashCache {

    /**
     * Parses the server's timestamps; the trailing Z pattern expects a numeric offset such as
     * +0800, not a literal letter Z, and only normalizeDate uses it.
     */
    private static SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

    /**
     * Day-level format used as the cache key in every file name. It is shared by normalizeDate and
     * getTodayDate, so the time zone that getTodayDate sets on it also applies to later
     * normalizeDate calls.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Downloads the cover image, then ImageDownloadHandler writes the image and JSON under
     * formatDate; the stream emits the cached entry, or null when saving reported failure.
     */
    static Observable<CachedAdvertSplash> downloadAndCache(Context appContext, @NonNull AdvertSplash splash, String formatDate) {
       return DownloadApi.getInstance(appContext)
                .download(splash.coverUrl)
                .flatMap(new ImageDownloadHandler(appContext, formatDate, splash));
    }

    /**
     * Wraps the already loaded cache entry, which may be null, so TodaySplashFetcher can query the
     * server and fall back to it; timeout is in milliseconds.
     */
    static public Observable<CachedAdvertSplash> fetchTodaySplash(Context appContext, CachedAdvertSplash cachedSplash, String date, int timeout) {
        return Observable.just(cachedSplash)
                .flatMap(new TodaySplashFetcher(appContext, date, timeout));
    }

    /**
     * Reduces a server timestamp to its day key; a parse failure is logged and returns null
     * instead of throwing.
     */
    public static String normalizeDate(String isoTime) {
        try {
            Date d = isoFormat.parse(isoTime);
            return dateFormat.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            logError(e.getMessage());
        }
        return null;
    }

    private static File getAdvertDataFile(Context context, String date) {
        String dir = StorageUtils.getDirPath(context, 8,
                "advert_splash");
        // The data file and the image share the date suffix, so each date has one cache entry and
        // a later save for that date overwrites the earlier one.
        return new File(dir, "advert_data_" + date);
    }

    static File getAdvertImageFile(Context context, String date) {
        String dir = StorageUtils.getDirPath(context, 8,
                "advert_splash");
        return new File(dir, "advert_img_" + date);
    }

    private static File getTmpImageFile(Context context) {
        String dir = StorageUtils.getDirPath(context, 8,
                "advert_splash");
        // Downloads are first written under a temporary name in the same directory, so a partial
        // image never sits under the final advert_img_ name.
        return new File(dir, FileLock.getTmpFileName());
    }

    public static String getTodayDate() {
        // Day boundaries follow GMT+8 rather than the device zone, and the setting stays on the
        // shared formatter after this call.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date today = new Date();
        logInfo("getTodayDate: " + today.toString());
        return dateFormat.format(today);
    }

    public static boolean isReadStateChanged(Context context, String todayDate) {
        String readDate = SharedPrefsHelper.getString(context, "advert_splash_read_state", null);
        // TextUtils.equals treats two nulls as equal and null against text as different, so a
        // state that was never saved counts as changed for any non-null date.
        return !TextUtils.equals(readDate, todayDate);
    }

    public static Observable<CachedAdvertSplash> loadCachedSplash(final Context context, String date) {
        // The map runs at subscription, so the file checks run on whatever scheduler the caller
        // subscribes on; a missing file or bad JSON emits null rather than an error.
        return Observable.just(date)
                .map(new Func1<String, CachedAdvertSplash>() {
                    @Override
                    public CachedAdvertSplash call(String date) {
                        File localAdvertData = getAdvertDataFile(context, date);
                        File localAdvertImg = getAdvertImageFile(context, date);
                        if (!localAdvertData.exists()) {
                            logInfo("Local advert data file is not exist. path: " + localAdvertData.getAbsolutePath());
                            return null;
                        }
                        if (!localAdvertImg.exists()) {
                            logInfo("Local advert image file is not exist. path: " + localAdvertImg.getAbsolutePath());
                            return null;
                        }
                        try {
                            String splashJson = FileHelper.readFile(localAdvertData.getAbsolutePath());
                            AdvertSplash advertSplash = Model.fromJson(splashJson, AdvertSplash.class);
                            logInfo("Local advert exist!. " + localAdvertData.getAbsolutePath() + ", " + localAdvertImg.getAbsolutePath());
                            return new CachedAdvertSplash(advertSplash, localAdvertImg.getAbsolutePath());
                        } catch (Exception e) {
                            logInfo("Local advert data convert failed. path: " + localAdvertData.getAbsolutePath());
                            return null;
                        }
                    }
                });
    }

    private static void logError(String log) {
        Logger.error("AdvertSplash", log);
    }

    static void logInfo(String log) {
        Logger.info("AdvertSplash", log);
    }

    public static Observable<CachedAdvertSplash> preloadSplash(final Context appContext) {
        // Runs the request and all file work on the io scheduler, flattens the page into single
        // entries and resolves each one against the cache on its own.
        return AdvertSplashApi.getInstance(appContext)
                .fetchFutureSplashes()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<FutureAdvertSplashPage, Observable<FutureAdvertSplash>>() {
                    @Override
                    public Observable<FutureAdvertSplash> call(FutureAdvertSplashPage futureAdvertSplashPage) {
                        return Observable.from(futureAdvertSplashPage.objects);
                    }
                })
                .flatMap(new Func1<FutureAdvertSplash, Observable<CachedAdvertSplash>>() {
                    @Override
                    public Observable<CachedAdvertSplash> call(final FutureAdvertSplash futureAdvertSplash) {
                        final String formatDate = normalizeDate(futureAdvertSplash.date);
                        final File dataFile = getAdvertDataFile(appContext, formatDate);
                        final File imgFile = getAdvertImageFile(appContext, formatDate);
                        try {
                            // A day is reused only if both files exist and the stored id equals
                            // the server's launch screen id; any read or parse exception falls
                            // through to a fresh download.
                            if (dataFile.exists() && imgFile.exists()) {
                                AdvertSplash localSplash = Model.fromJson(FileHelper.readFile(dataFile.getAbsolutePath()), AdvertSplash.class);
                                if (localSplash != null && TextUtils.equals(localSplash.id, futureAdvertSplash.launchScreen.id)) {
                                    // The emitted entry pairs the server's copy of the splash with
                                    // the image already on disk.
                                    return Observable.just(new CachedAdvertSplash(
                                            futureAdvertSplash.launchScreen, imgFile.getAbsolutePath()));
                                }
                            }
                        } catch (Exception e) {
                            logInfo("Preload data check exception. Msg:" + e.getMessage() + " date:" + futureAdvertSplash.date + " formatDate:" + formatDate);
                            e.printStackTrace();
                        }
                        // A null result here means saveAdvertFiles reported failure; it is logged
                        // but still emitted downstream.
                        return downloadAndCache(appContext, futureAdvertSplash.launchScreen, formatDate)
                                .doOnNext(new Action1<CachedAdvertSplash>() {
                                    @Override
                                    public void call(CachedAdvertSplash cachedAdvertSplash) {
                                        if (cachedAdvertSplash != null) {
                                            logInfo("Preload cached: " + cachedAdvertSplash.getAdvertSplash().id + " img:" + cachedAdvertSplash.getLocalFilePath());
                                        } else {
                                            logError("Preload cached failed. " + formatDate
                                                    + " id: " + futureAdvertSplash.launchScreen.id);
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Returns true only when both the image and the JSON were written; the JSON is written even
     * after the image step fails.
     */
    static boolean saveAdvertFiles(Context appContext, String formatDate, AdvertSplash advertSplash, InputStream inputStream) {
        boolean result;
        File imgFile = getAdvertImageFile(appContext, formatDate);
        File imgTmpFile = getTmpImageFile(appContext);
        BufferedSource imgSource = null;
        BufferedSink bufferedSink = null;
        try {
            imgSource = Okio.buffer(Okio.source(inputStream));
            bufferedSink = Okio.buffer(Okio.sink(imgTmpFile));
            bufferedSink.writeAll(imgSource);
            // Closing before the rename puts every buffered byte on disk before the file takes its
            // final name.
            bufferedSink.close();
            FileLock.rename(imgTmpFile, imgFile);
            result = true;
        } catch (IOException e) {
            logError("saveAdvertImageToFile error " + e.getMessage());
            e.printStackTrace();
            result = false;
        } finally {
            // Runs on both paths and removes the temporary file if it is still there, for example
            // after a failed write.
            imgTmpFile.delete();
            IoUtils.closeSink(bufferedSink);
            IoUtils.closeSource(imgSource);
        }

        // Overwrites the JSON for the same date key; a failure here turns an otherwise successful
        // save into false, and the image file stays in place.
        if (!FileHelper.writeFile(getAdvertDataFile(appContext, formatDate).getAbsolutePath(), Model.toJson(advertSplash))) {
            logError("saveAdvertDataToFile error.");
            result = false;
        }

        return result;
    }

    public static void saveReadState(Context context, String todayDate) {
        // Storing today's date makes isReadStateChanged return false for the rest of that day.
        SharedPrefsHelper.putString(context, "advert_splash_read_state", todayDate);
    }
}
