/*
 * Declares Retrofit calls that read and replace the personal setting at /lune/personal_setting,
 * with recommendOption as the one value a request can change.
 */
package com.solvilix.biz.app.sdk.recommend;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.solvilix.lib.anr.mt.MethodTrace;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

import rx.Observable;

public interface PersonalSettingApi {

    @GET("/lune/personal_setting")
    Observable<PersonalSetting> fetchPersonalSetting();

    /**
     * The reply is kept as a raw JsonElement, so no typed model is parsed from it.
     */
    @PUT("/lune/personal_setting")
    Observable<JsonElement> updatePersonalSetting(@Body PersonalSettingRequest request);

    @Keep
    class PersonalSetting {
        public String id;
        public String userId;
        public boolean recommendOption;

        public PersonalSetting() {
            MethodTrace.enter(36555);
            MethodTrace.exit(36555);
        }
    }

    @Keep
    class PersonalSettingRequest {
        /**
         * A primitive boolean defaults to false, so a request sent without setting it turns the
         * option off.
         */
        public boolean recommendOption;

        public PersonalSettingRequest() {
            MethodTrace.enter(36556);
            MethodTrace.exit(36556);
        }
    }
}
