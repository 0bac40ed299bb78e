/*
 * Fetches a file by its absolute URL through a Retrofit service created from the shared SBClient.
 * One lazily built instance creates the Api proxy once, and download returns an Observable of the
 * raw response body.
 */
package download;

import android.content.Context;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Downloads a file by its full url.
 */
public class DownloadApi {

    interface Api {
        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);
    }

    private static volatile DownloadApi sInstance;

    private final Api mApi;

    private DownloadApi(Context context) {
        mApi = SBClient.getInstance(context).getClient().create(Api.class);
    }

    public static DownloadApi getInstance() {
        return getInstance(AppHolder.getApp());
    }

    public static DownloadApi getInstance(Context context) {
        // Double-checked locking on the volatile field builds the instance once. The context of
        // any later call is ignored, and only the application context is kept.
        if (sInstance == null) {
            synchronized (DownloadApi.class) {
                if (sInstance == null) {
                    sInstance = new DownloadApi(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public Observable<ResponseBody> download(String url) {
        return mApi.download(url);
    }
}
