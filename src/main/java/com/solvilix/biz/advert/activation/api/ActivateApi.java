/*
 * Declares the single POST that uploads vivo conversion data and returns the reply as raw JSON.
 */
package com.solvilix.biz.advert.activation.api;

import com.google.gson.JsonElement;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Conversion uploads of the vivo channel (activation, retention, register, pay).
 */
public interface ActivateApi {

    /**
     * The requestId argument is sent as the nonce query parameter, beside the timestamp.
     */
    @POST("adventure/activation/vivo")
    Observable<JsonElement> uploadVivo(@Query("timestamp") long timestamp, @Query("nonce") String requestId,
            @Body VivoUploadBody body);

    class VivoUploadBody {
        public String srcType;
        public String pkgName;
        public String srcId;
        public List<VivoRequestData> dataList;
    }

    /**
     * One conversion record of VivoUploadBody.dataList.
     */
    class VivoRequestData {
        public String userIdType;
        public String installReferrer;
        public String cvType;
        public long cvTime;
    }
}
