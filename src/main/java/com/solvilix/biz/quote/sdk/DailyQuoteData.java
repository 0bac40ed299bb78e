/*
 * Read-only snapshot of one daily quote: text, translation, author and local image path, plus an
 * optional source image URL, ad URL, id and tracking object. Instances come either from the public
 * constructor or from getDefaultDailyQuote, which fills a built-in fallback with only author,
 * texts and an asset image path. isValid checks that the text fields are non-empty and that the
 * image file exists on disk. isLatest compares the snapshot with a freshly fetched Quote to decide
 * whether it still matches.
 */
package com.solvilix.biz.quote.sdk;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.model.TrackObject;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.io.File;
import java.util.List;

/**
 * 每日一句数据对象.
 */
@Keep
public class DailyQuoteData {

    private String author;
    private String content;
    private String absImgPath;
    private String translation;
    private String originImgUrl;
    private String date;
    private TrackObject trackObject;
    private String adUrl;
    private String id;

    /**
     * Used only by getDefaultDailyQuote, which assigns fields directly; any field it does not set
     * stays null.
     */
    private DailyQuoteData() {
        MethodTrace.enter(73191);
        MethodTrace.exit(73191);
    }

    /**
     * Parameter order differs from field order: translation comes first and content second, so
     * callers must pass them in that order.
     */
    public DailyQuoteData(String translation, String content, @NonNull String author, @NonNull String absImgPath,
            @Nullable String originImgUrl, @NonNull String date,
            @Nullable TrackObject trackObject, @Nullable String adUrl, @Nullable String id) {
        MethodTrace.enter(73192);
        this.author = author;
        this.content = content;
        this.absImgPath = absImgPath;
        this.translation = translation;
        this.originImgUrl = originImgUrl;
        this.date = date;
        this.trackObject = trackObject;
        this.adUrl = adUrl;
        this.id = id;
        MethodTrace.exit(73192);
    }

    /**
     * 获取默认的每日一句.
     * @return 默认的每日一句数据对象
     */
    @NonNull
    public static DailyQuoteData getDefaultDailyQuote() {
        MethodTrace.enter(73205);
        DailyQuoteData d = new DailyQuoteData();
        d.author = "Rumi";
        d.translation = "宇宙并不在你之外。看看自己的内心吧。你想要的一切，都已尽在你身。";
        d.content = "This universe is not outside of you. "
                + "Look inside yourself; everything that you want, you already are.";
        d.absImgPath = "/android_asset/quote/default_quote.jpeg";
        MethodTrace.exit(73205);
        return d;
    }

    @NonNull
    public String getDate() {
        MethodTrace.enter(73193);
        MethodTrace.exit(73193);
        return date;
    }

    @NonNull
    public String getTranslation() {
        MethodTrace.enter(73194);
        MethodTrace.exit(73194);
        return translation;
    }

    @NonNull
    public String getContent() {
        MethodTrace.enter(73195);
        MethodTrace.exit(73195);
        return content;
    }

    @NonNull
    public String getAuthor() {
        MethodTrace.enter(73196);
        MethodTrace.exit(73196);
        return author;
    }

    @NonNull
    public String getAbsImagePath() {
        MethodTrace.enter(73197);
        MethodTrace.exit(73197);
        return absImgPath;
    }

    @NonNull
    public Uri getImageUri() {
        MethodTrace.enter(73198);
        Uri parse = Uri.parse("file://" + absImgPath);
        MethodTrace.exit(73198);
        return parse;
    }

    @Nullable
    public String getOriginImgUrl() {
        MethodTrace.enter(73199);
        MethodTrace.exit(73199);
        return originImgUrl;
    }

    @Nullable
    public String getAdUrl() {
        MethodTrace.enter(73200);
        MethodTrace.exit(73200);
        return adUrl;
    }

    @Nullable
    public String getId() {
        MethodTrace.enter(73201);
        MethodTrace.exit(73201);
        return id;
    }

    @Nullable
    public TrackObject getTrackObject() {
        MethodTrace.enter(73202);
        MethodTrace.exit(73202);
        return trackObject;
    }

    /**
     * All four text fields must be non-empty. The checks short-circuit left to right, so the File
     * is built only once absImgPath is known to be non-empty. The last check reads the disk, so a
     * cached image deleted after download makes the quote invalid.
     */
    public boolean isValid() {
        MethodTrace.enter(73203);
        boolean ret = !TextUtils.isEmpty(author)
                && !TextUtils.isEmpty(content)
                && !TextUtils.isEmpty(translation)
                && !TextUtils.isEmpty(absImgPath)
                && new File(absImgPath).exists();
        MethodTrace.exit(73203);
        return ret;
    }

    public boolean isLatest(@NonNull Quote quote) {
        MethodTrace.enter(73204);
        List<String> originImgUrls = quote.originImgUrls;
        // A fetched quote without origin image URLs can never count as the latest, whatever its
        // text.
        if (originImgUrls == null || originImgUrls.isEmpty()) {
            MethodTrace.exit(73204);
            return false;
        }
        // The image matches by membership: originImgUrl only needs to be one of the quote's URLs.
        // TextUtils.equals treats two nulls as equal, so an adUrl missing on both sides still
        // matches. id, date and trackObject are not compared.
        boolean ret = quote.originImgUrls.contains(originImgUrl)
                && TextUtils.equals(author, quote.author)
                && TextUtils.equals(content, quote.content)
                && TextUtils.equals(adUrl, quote.adUrl)
                && TextUtils.equals(translation, quote.translation);
        MethodTrace.exit(73204);
        return ret;
    }
}
