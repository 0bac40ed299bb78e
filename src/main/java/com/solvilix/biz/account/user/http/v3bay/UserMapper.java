package com.solvilix.biz.account.user.http.v3bay;

import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.model.User;

/**
 * Turns the user API's account detail into the app's signed-in user (UserStore).
 */
public class UserMapper {

    public static User toUser(UserDetail detail) {
        User user = new User();
        user.userId = detail.idInt;
        user.userIdStr = detail.id;
        user.avatar = detail.avatarUrl;
        user.nickname = detail.nickname;
        user.username = detail.username;
        user.isStaff = detail.isStaff != 0;
        user.createdAt = detail.createdAt;
        return user;
    }
}
