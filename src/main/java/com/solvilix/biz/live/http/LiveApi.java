package com.solvilix.biz.live.http;

import android.content.Context;

import androidx.annotation.Nullable;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.live.sdk.HistoryLiveMessagePage;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The live room's server calls: the room's past messages, a page at a time after a given message.
 */
public class LiveApi {
    private static volatile LiveApi sInstance;

    private final Service mService;

    private LiveApi(Context context) {
        mService = SBClient.getInstanceV3(context).getClient().create(Service.class);
    }

    public static LiveApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LiveApi.class) {
                if (sInstance == null) {
                    sInstance = new LiveApi(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /** The messages after lastMessageId; a null id asks for the first page. */
    public Observable<HistoryLiveMessagePage> fetchHistoryMessages(String roomId, @Nullable String lastMessageId) {
        return mService.fetchHistoryMessages(roomId, lastMessageId);
    }

    interface Service {
        @GET("live/rooms/{room_id}/history_messages")
        Observable<HistoryLiveMessagePage> fetchHistoryMessages(@Path("room_id") String roomId,
                                                                @Query("last_message_id") String lastMessageId);
    }
}
