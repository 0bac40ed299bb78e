/*
 * Basic user profile: string and integer IDs, username, nickname, avatar and a membership flag.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

@Keep
public class UserInfo {

    public String id;

    public int userIdInt;

    public String username;

    public String nickname;

    public String avatar;

    //是否为大会员
    public boolean isBigmember;

}
