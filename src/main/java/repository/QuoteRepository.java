/*
 * Fetches the quote of a given day from the server and compares it with the copy cached as JSON in
 * shared preferences. When the two differ, it downloads the quote's first image into app storage
 * and caches the new data. getQuoteDataObservable drives this: loadCached reads the preferences
 * entry named by cacheKey, and download fetches the image that save writes through a temporary
 * file. The work runs on the io scheduler, and results arrive on the main thread.
 */
package repository;

import android.content.Context;

import com.solvilix.base.http.FileLock;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.quote.sdk.DailyQuoteData;
import com.solvilix.biz.quote.sdk.Quote;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import api.QuoteApi;
import app.schedule.MainThreadSchedulers;
import download.DownloadApi;
import logging.Logger;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import rx.Observable;
import rx.schedulers.Schedulers;
import tinting.SharedPrefsHelper;

/**
 * The quote of a day with its image on disk. A quote already on disk is used while it matches the
 * server's; when the server can't be reached the one on disk is used, or none.
 */
public class QuoteRepository {

    private static final String TAG = "QuoteRepository";

    /**
     * The day dayOffset days from today, as yyyy-MM-dd.
     */
    public static String dateFormat(int dayOffset) {
        // Calendar rolls over when it adds, so an offset of -1 on the first of January gives the
        // last day of the previous year. The fixed US locale keeps the digits ASCII whatever the
        // device locale is.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /**
     * Emits the quote of the date on the main thread, or null when there is none.
     */
    public static Observable<DailyQuoteData> getQuoteDataObservable(Context context, final String date) {
        final Context app = context.getApplicationContext();
        // The cache is read once, on the calling thread, when the observable is built rather than
        // when it is subscribed. A later resubscription therefore compares against this same
        // snapshot.
        final DailyQuoteData cached = loadCached(app, date);
        return QuoteApi.getInstance(app)
                .fetchDailyQuote(date)
                .flatMap(quote -> cached != null && cached.isLatest(quote)
                        ? Observable.just(cached) : download(app, quote, date))
                .onErrorReturn(e -> {
                    Logger.error(TAG, "fetch quote of " + date + " failed", e);
                    // On any fetch or download failure the cached copy is emitted, which is null
                    // when nothing valid was cached.
                    return cached;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread());
    }

    private static String cacheKey(String date) {
        return "daily_quote_" + date;
    }

    private static DailyQuoteData loadCached(Context context, String date) {
        String json = SharedPrefsHelper.getString(context, cacheKey(date), null);
        if (json == null) {
            return null;
        }
        try {
            DailyQuoteData data = Model.fromJson(json, DailyQuoteData.class);
            // Stored JSON that fails to parse or fails isValid is treated as absent instead of
            // being raised.
            return data != null && data.isValid() ? data : null;
        } catch (Throwable e) {
            return null;
        }
    }

    private static Observable<DailyQuoteData> download(final Context context, final Quote quote, final String date) {
        if (quote.originImgUrls == null || quote.originImgUrls.isEmpty()) {
            // A quote without image URLs yields null, and nothing is cached for that date.
            return Observable.just(null);
        }
        final String imageUrl = quote.originImgUrls.get(0);
        return DownloadApi.getInstance(context)
                .download(imageUrl)
                .map(body -> {
                    File image = new File(StorageUtils.getDirPath(context, 8, "daily_quote"), "quote_" + date);
                    save(body, image);
                    DailyQuoteData data = new DailyQuoteData(quote.translation, quote.content, quote.author,
                            image.getAbsolutePath(), imageUrl, date, quote.trackObject, quote.adUrl, quote.id);
                    SharedPrefsHelper.putString(context, cacheKey(date), Model.toJson(data));
                    return data;
                });
    }

    private static void save(ResponseBody body, File image) {
        // Writing to a temporary file and renaming it means a failed download never leaves a
        // half-written image under the final name. The response body is closed in every case.
        File tmp = new File(image.getParentFile(), FileLock.getTmpFileName());
        try (BufferedSink sink = Okio.buffer(Okio.sink(tmp))) {
            sink.writeAll(body.source());
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            body.close();
        }
        if (!FileLock.rename(tmp, image)) {
            throw new RuntimeException("can't move the quote image to " + image);
        }
    }
}
