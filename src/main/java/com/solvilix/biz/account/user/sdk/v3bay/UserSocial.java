/*
 * Describes one linked login provider by its name string.
 */
package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class UserSocial {

    public static final String PROVIDER_NAME_PHONE = "phone";

    public static final String PROVIDER_NAME_EMAIL = "email";

    public static final String PROVIDER_NAME_WECHAT = "wechat";

    public static final String PROVIDER_NAME_WEIBO = "weibo";

    public static final String PROVIDER_NAME_QQ = "qq";

    /**
     * Expected to match one of the PROVIDER_NAME constants, though nothing here enforces it;
     * compare with equals, since a string built at runtime is not the same object as the constant.
     */
    public String providerName;


    public UserSocial() {
        MethodTrace.enter(73306);
        MethodTrace.exit(73306);
    }

}
