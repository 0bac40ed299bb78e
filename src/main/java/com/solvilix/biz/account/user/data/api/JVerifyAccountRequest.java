/*
 * The request body for one-click sign-in, built through one of two factories. Each factory sets
 * the provider string from the kind and fills in the token; only the FlyVerify factory adds the
 * operator and the provider token.
 */
package com.solvilix.biz.account.user.data.api;

import androidx.annotation.Keep;

/**
 * Body of the one-click sign-in call: the carrier token that ShanYan or FlyVerify (MOB) gave.
 */
@Keep
public class JVerifyAccountRequest {

    public enum Type {
        SHANYAN,
        MOB
    }

    /**
     * The kind is marked transient, so JSON serializers that skip transient fields leave it out of
     * the body; the provider string names the kind on the wire instead.
     */
    public transient Type type;
    public String appName;
    public String provider;
    public String token;
    public String operator;
    public String providerToken;

    private JVerifyAccountRequest(Type type, String appName, String token) {
        this.type = type;
        // MOB gives "mob"; anything else, here SHANYAN, gives "shanyan".
        this.provider = type == Type.MOB ? "mob" : "shanyan";
        this.appName = appName;
        this.token = token;
    }

    public static JVerifyAccountRequest createShanyan(String appName, String accessToken) {
        return new JVerifyAccountRequest(Type.SHANYAN, appName, accessToken);
    }

    /**
     * operator and providerToken stay null for ShanYan requests and are set only on this path.
     */
    public static JVerifyAccountRequest createFlyVerify(String appName, String mobToken,
                                                        String operator, String providerToken) {
        JVerifyAccountRequest request = new JVerifyAccountRequest(Type.MOB, appName, mobToken);
        request.operator = operator;
        request.providerToken = providerToken;
        return request;
    }
}
