/*
 * Declares two Retrofit POST calls that send an OAuth code, an int flag and an app name to the
 * Google or Apple callback path. Each returns the reply as an untyped JsonElement on an RxJava
 * Observable. The Apple body also nests an object that carries the identity token. Every body
 * class is marked @Keep, so shrinking leaves its field names unchanged, and those names become the
 * JSON keys.
 */
package com.solvilix.biz.web.handler.auth.api;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.solvilix.lib.anr.mt.MethodTrace;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IAuth {

    @POST("/bayuser/auth/google/callback")
    Observable<JsonElement> googleAuth(@Body GoogleAuthBody body);

    @POST("/bayuser/auth/apple/callback")
    Observable<JsonElement> appleAuth(@Body AppleAuthBody body);

    @Keep
    class GoogleAuthBody {

        public String oauthCode;
        public int isSolvilixApp;
        public String appName;

        public GoogleAuthBody() {
            MethodTrace.enter(40327);
            MethodTrace.exit(40327);
        }
    }

    @Keep
    class AppleAuthBody {

        public String oauthCode;
        public int isSolvilixApp;
        public String appName;
        public AppleExtraData extraData;

        public AppleAuthBody() {
            MethodTrace.enter(40325);
            MethodTrace.exit(40325);
        }
    }

    @Keep
    class AppleExtraData {

        public String identityToken;

        public AppleExtraData() {
            MethodTrace.enter(40326);
            MethodTrace.exit(40326);
        }
    }
}
