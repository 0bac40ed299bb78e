/*
 * A process-wide wrapper over a Retrofit interface that works on the V3 client's base URL. Each
 * public method builds its request body, as a model object or a string map, and returns the
 * Observable straight from the service. Subscribing, and choosing threads, is left to callers such
 * as TelephoneSignupPresenter.
 */
package com.solvilix.biz.account.user.http.v3bay;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.account.user.data.api.JVerifyAccountRequest;
import com.solvilix.biz.account.user.http.v3bay.model.RequestLoginAccount;
import com.solvilix.biz.account.user.sdk.v3bay.RequestLoginWithSms;
import com.solvilix.biz.account.user.sdk.v3bay.RequestSendSms;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The account calls of the user API: sign-in by account, SMS code or one-click token, and the
 * signed-in user's detail.
 */
public class UserApi {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UserApi sInstance;

    private final Service mService;

    private UserApi(Context context) {
        // Retrofit builds the Service implementation from the annotated interface below.
        mService = SBClient.getInstanceV3(context).getClient().create(Service.class);
    }

    /**
     * Only the context of the first call builds the client; later contexts are ignored.
     */
    public static UserApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (UserApi.class) {
                if (sInstance == null) {
                    sInstance = new UserApi(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * The context parameter is not used. The account, password and 2FA code go into one
     * RequestLoginAccount body.
     */
    public Observable<UserV3> login(Context context, String account, String password, String code2fa) {
        return mService.login(new RequestLoginAccount(account, password, code2fa));
    }

    public Observable<UserV3> loginWithSms(String phoneNumber, String smsCode) {
        return mService.loginWithSms(new RequestLoginWithSms(phoneNumber, smsCode));
    }

    public Observable<Object> sendSms(String phoneNumber) {
        // The SMS type is fixed to login, so every code asked for here is a login code.
        return mService.sendSms(new RequestSendSms(phoneNumber, RequestSendSms.SMS_TYPE_LOGIN));
    }

    public Observable<UserV3> createAccountForJVerify(JVerifyAccountRequest request) {
        return mService.createAccountForJVerify(request);
    }

    /**
     * The social token is sent under the key oauth_code, with the app name, as a plain string map.
     */
    public Observable<UserV3> createAccountForSocial(String appName, String token) {
        Map<String, String> body = new HashMap<>();
        body.put("app_name", appName);
        body.put("oauth_code", token);
        return mService.createAccountForSocial(body);
    }

    /**
     * Creates the account of a phone number with its SMS code and the password chosen for it (the
     * field names of RequestLoginWithSms, as the API names them).
     */
    public Observable<UserDetail> signupWithPhone(String phone, String code, String password) {
        Map<String, String> body = new HashMap<>();
        body.put("phone_number", phone);
        body.put("sms_code", code);
        body.put("password", password);
        return mService.signupWithPhone(body);
    }

    /**
     * getUserDetail and fetchUserDetail issue the same GET and return the same type.
     */
    public Observable<UserDetail> getUserDetail() {
        return mService.fetchUserDetail();
    }

    public Observable<UserDetail> fetchUserDetail() {
        return mService.fetchUserDetail();
    }

    /**
     * The paths are relative, so they resolve against the base URL of the client built in the
     * constructor.
     */
    interface Service {
        @POST("bayuser/login")
        Observable<UserV3> login(@Body RequestLoginAccount body);

        @POST("bayuser/login/sms")
        Observable<UserV3> loginWithSms(@Body RequestLoginWithSms body);

        @POST("bayuser/sms")
        Observable<Object> sendSms(@Body RequestSendSms body);

        @POST("bayuser/login/one_click")
        Observable<UserV3> createAccountForJVerify(@Body JVerifyAccountRequest body);

        @POST("bayuser/login/social")
        Observable<UserV3> createAccountForSocial(@Body Map<String, String> body);

        @POST("bayuser/signup/phone")
        Observable<UserDetail> signupWithPhone(@Body Map<String, String> body);

        @GET("bayuser/user")
        Observable<UserDetail> fetchUserDetail();
    }
}
