package com.solvilix.news.article.book.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

/**
 * Resolves where an article's audio is served: the audio name under one of its addresses. An
 * address that does not answer for the audio gives an error, so the caller can try the next one.
 */
public class AudioApi {

    private static volatile AudioApi sInstance;

    private final Call.Factory callFactory;

    private AudioApi(Context context) {
        callFactory = SBClient.getInstance(context).getClient().callFactory();
    }

    public static AudioApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AudioApi.class) {
                if (sInstance == null) {
                    sInstance = new AudioApi(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Emits the audio's URL once its address answers a HEAD request for it.
     */
    public Observable<String> fetchAudioUrl(final String address, final String audioName) {
        return Observable.fromCallable(() -> {
            HttpUrl base = HttpUrl.parse(address.endsWith("/") ? address : address + "/");
            if (base == null) {
                throw new IOException("bad audio address " + address);
            }
            HttpUrl url = base.resolve(audioName);
            try (Response response = callFactory.newCall(new Request.Builder().url(url).head().build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("audio not served: " + response.code());
                }
            }
            return url.toString();
        });
    }
}
