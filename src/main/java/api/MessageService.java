/*
 * Fetches one announcement message by id through a service interface on the V3 client. The
 * singleton is built on first getInstance and reused after that.
 */
package api;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.message.common.api.model.AnnounceUserMessage;

import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

/**
 * The user's announcement messages.
 */
public class MessageService {

    interface Api {
        @GET("notification/messages/{id}")
        Observable<AnnounceUserMessage> fetchMessage(@Path("id") String id);
    }

    private static volatile MessageService sInstance;

    private final Api mApi;

    private MessageService(Context context) {
        mApi = SBClient.getInstanceV3(context).getClient().create(Api.class);
    }

    /**
     * Double-checked locking on the volatile field. It stores the application context, not the one
     * passed in.
     */
    public static MessageService getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MessageService.class) {
                if (sInstance == null) {
                    sInstance = new MessageService(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * The id goes into the path as given, and the message arrives through the Observable.
     */
    public Observable<AnnounceUserMessage> fetchMessage(String id) {
        return mApi.fetchMessage(id);
    }
}
