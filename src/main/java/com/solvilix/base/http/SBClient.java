package com.solvilix.base.http;

import android.content.Context;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.trace.BayTraceParentGenerator;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import network.strategy.RequestStrategyFactory;

/**
 * The app's API client: Retrofit over one OkHttp client that keeps the session cookies in
 * PersistentCookieStore, resolves hosts with NetworkInitializer's DNS, times calls with the
 * request strategy's listeners and sends the app's User-Agent and a traceparent header. One client
 * per base URL.
 */
public class SBClient {
    /** Root of the API (setting app.api.url); a debug build may point it elsewhere before the first request. */
    public static String BASE_API_URL = System.getProperty("app.api.url", "https://api.app.example/");
    /** Root of the web pages the app opens. */
    public static String BASE_WEB_URL = "https://web.app.example/";

    private static OkHttpClient sHttpClient;
    private static final Map<String, SBClient> sClients = new HashMap<>();

    private final Retrofit mRetrofit;

    private SBClient(Context context, String baseUrl) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient(context))
                .addConverterFactory(GsonConverterFactory.create(Model.gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    private static synchronized OkHttpClient httpClient(Context context) {
        if (sHttpClient == null) {
            sHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .cookieJar(PersistentCookieStore.getIntance(context))
                    .dns(NetworkInitializer.getDns())
                    .eventListenerFactory(new RequestStrategyFactory().eventListenerFactory(null))
                    .addInterceptor(chain -> {
                        Request request = chain.request().newBuilder()
                                .header("User-Agent", SolvilixUserAgent.get())
                                .header("traceparent", BayTraceParentGenerator.generate().toString())
                                .build();
                        return chain.proceed(request);
                    })
                    .build();
        }
        return sHttpClient;
    }

    public static SBClient getInstance(Context context) {
        return getInstance(context, BASE_API_URL);
    }

    public static SBClient getInstanceV3(Context context) {
        return getInstance(context, BASE_API_URL);
    }

    public static synchronized SBClient getInstance(Context context, String baseUrl) {
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        SBClient client = sClients.get(baseUrl);
        if (client == null) {
            client = new SBClient(context.getApplicationContext(), baseUrl);
            sClients.put(baseUrl, client);
        }
        return client;
    }

    public Retrofit getClient() {
        return mRetrofit;
    }
}
