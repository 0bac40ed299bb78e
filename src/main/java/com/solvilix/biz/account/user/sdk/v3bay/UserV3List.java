/*
 * Wraps a list of UserV3 under objects; the list is null until set, so callers must check it
 * before iterating.
 */
package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class UserV3List {

    public List<UserV3> objects;

    public UserV3List() {
        MethodTrace.enter(73308);
        MethodTrace.exit(73308);
    }
}
