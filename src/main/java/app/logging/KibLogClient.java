/*
 * Holds one lazily built client that uploads log records through a log API created from the shared
 * HTTP client, and returns each upload call as an Rx Observable.
 */
package app.logging;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.tools.logger.common.api.KibLogApi;

import base.BaseService;
import rx.Observable;

public class KibLogClient extends BaseService {

    private static volatile KibLogClient sInstance;
    private final KibLogApi api;

    private KibLogClient(KibLogApi api){
        this.api = api;
    }

    public static KibLogClient getInstance(Context context){
        if (sInstance == null) {
            synchronized (KibLogClient.class) {
                // The second check under the lock stops two threads from each building an
                // instance, and volatile makes the finished one visible; only the first caller's
                // context is used.
                if (sInstance == null) {
                    sInstance = new KibLogClient(SBClient.getInstance(context, "https://logv3.app.example/").getClient().create(KibLogApi.class));
                }
            }
        }
        return sInstance;
    }


    public Observable<JsonElement> uploadLog(KibLogApi.LogData data) {
        return api.log(data);
    }
}
