/*
 * Basic user model holding a string id, a numeric userIdInt, names, an avatar and an isBigmember
 * flag.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

public class UserInfo extends Model {
    public String id;
    public int userIdInt;
    public String username;
    public String avatar;
    public String nickname;
    public boolean isBigmember;
}
