/*
 * Holds a user's profile fields plus a list of UserSocial entries; every field stays at its
 * default, null or zero, until set after construction.
 */
package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class UserDetail {

    public String id;

    public long idInt;

    public int status;

    public int isStaff;

    public String createdAt;

    public String avatarUrl;

    public String nickname;

    public String username;

    public List<UserSocial> socials;

    public UserDetail() {
        MethodTrace.enter(73304);
        MethodTrace.exit(73304);
    }
}
