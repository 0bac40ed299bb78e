/*
 * Holds a privilege record tying an id to a userId, with expireAt kept as an unparsed string.
 */
package com.solvilix.biz.app.sdk.home.user.api.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class BigMemberUserPrivilege {

    public String id;

    public String userId;

    public String expireAt;

    public BigMemberUserPrivilege() {
        MethodTrace.enter(36300);
        MethodTrace.exit(36300);
    }
}
