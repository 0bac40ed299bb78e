/*
 * Declares one Retrofit POST that sends a body holding only a channel string and returns the reply
 * as an untyped JsonElement stream. The body class is kept through shrinking so its field name
 * survives.
 */
package com.solvilix.biz.web.handler.recreatepatch;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.solvilix.lib.anr.mt.MethodTrace;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AwardCoinsApi {

    @Keep
    class AwardCoinsBody {
        public String channel;


        public AwardCoinsBody() {
            MethodTrace.enter(40378);
            MethodTrace.exit(40378);
        }
    }


    @POST("/uc/checkin/award/coins")
    Observable<JsonElement> awardCoins(@Body AwardCoinsBody body);
}
