package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * Same fields as UserDetail except status and socials, and the two are separate types.
 */
@Keep
public class UserV3 {

    public String id;

    public long idInt;

    public int isStaff;

    public String createdAt;

    public String avatarUrl;

    public String nickname;

    public String username;

    public UserV3() {
        MethodTrace.enter(73307);
        MethodTrace.exit(73307);
    }
}
