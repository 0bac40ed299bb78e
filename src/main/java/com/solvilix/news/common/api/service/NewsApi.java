/*
 * Wraps the read-mode endpoints under news/ugc in a lazily built singleton. Each public method
 * forwards to the nested UgcApi proxy made from the V3 client and returns its Observable
 * unsubscribed, with the answer not unwrapped. Only reportReadTime builds a body itself, and
 * fastFinish sends the caller's request object as the body.
 */
package com.solvilix.news.common.api.service;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.common.model.FastFinishReq;
import com.solvilix.news.common.model.FastFinishRes;
import com.solvilix.news.common.model.UgcHotWebsiteRes;
import com.solvilix.news.common.model.UgcSnippetPage;
import com.solvilix.news.common.model.UgcRes;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The read-mode (user-found web page) requests of the news service.
 */
public class NewsApi {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile NewsApi sInstance;

    private final UgcApi mApi;

    private NewsApi(Context context) {
        mApi = SBClient.getInstanceV3(context).getClient().create(UgcApi.class);
    }

    /**
     * Only the first call's context is used to build the client. The inner null check under the
     * lock stops two racing threads from building two instances.
     */
    public static NewsApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (NewsApi.class) {
                if (sInstance == null) {
                    sInstance = new NewsApi(context);
                }
            }
        }
        return sInstance;
    }

    public Observable<UgcRes> fetchUgcByUrl(String url) {
        return mApi.fetchUgcByUrl(url);
    }

    public Observable<UgcRes> fetchUgcByTitle(String title) {
        return mApi.fetchUgcByTitle(title);
    }

    public Observable<JsonElement> reportReadTime(String resourceId, int readTime) {
        // The id goes in the path and the body is {"read_time": readTime}. For example, ("abc",
        // 30) sends a PUT to news/ugc/articles/abc/read_time with {"read_time":30}.
        Map<String, Object> body = new HashMap<>();
        body.put("read_time", readTime);
        return mApi.reportReadTime(resourceId, body);
    }

    public Observable<FastFinishRes> fastFinish(FastFinishReq req) {
        return mApi.fastFinish(req);
    }

    public Observable<UgcSnippetPage> fetchUgcSnippetPage(int page) {
        return mApi.fetchUgcSnippetPage(page);
    }

    public Observable<UgcHotWebsiteRes> fetchUgcHotWebsites() {
        return mApi.fetchUgcHotWebsites();
    }

    interface UgcApi {
        @GET("news/ugc/snippets")
        Observable<UgcSnippetPage> fetchUgcSnippetPage(@Query("page") int page);

        @GET("news/ugc/hot_websites")
        Observable<UgcHotWebsiteRes> fetchUgcHotWebsites();

        @GET("news/ugc/articles")
        Observable<UgcRes> fetchUgcByUrl(@Query("url") String url);

        @GET("news/ugc/articles/search")
        Observable<UgcRes> fetchUgcByTitle(@Query("title") String title);

        @PUT("news/ugc/articles/{id}/read_time")
        Observable<JsonElement> reportReadTime(@Path("id") String resourceId, @Body Map<String, Object> body);

        @POST("news/ugc/fast_finish")
        Observable<FastFinishRes> fastFinish(@Body FastFinishReq req);
    }
}
