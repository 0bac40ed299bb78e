/*
 * Holds a user's numeric id, nickname, avatar and username, with a traced no-argument constructor.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class CheckinUser {
    public long id;
    public String nickname;
    public String avatar;
    public String username;

    public CheckinUser() {
        MethodTrace.enter(73149);
        MethodTrace.exit(73149);
    }
}
