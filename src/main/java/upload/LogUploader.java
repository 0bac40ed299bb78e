package upload;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.model.MediaTokenWrapper;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Asks the server where a file may be uploaded: an OSS token (bucket, key, temporary credentials)
 * for a file of the given code and media type.
 */
public class LogUploader {

    interface Api {
        @GET("media/token")
        Observable<MediaTokenWrapper> fetchToken(@Query("code") String code,
                                                 @Query("media_type") String mediaType);
    }

    private final Api api;

    private LogUploader(Context context) {
        api = SBClient.getInstanceV3(context).getClient().create(Api.class);
    }

    public static LogUploader create(Context context) {
        return new LogUploader(context.getApplicationContext());
    }

    public Observable<MediaToken> upload(String code, String mediaType) {
        return api.fetchToken(code, mediaType).map(wrapper -> wrapper == null ? null : wrapper.data);
    }
}
