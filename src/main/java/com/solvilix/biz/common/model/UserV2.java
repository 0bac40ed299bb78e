/*
 * User profile model whose userId is a string. buildFromUser fills it from a User.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.biz.model.User;
import com.solvilix.lib.anr.mt.MethodTrace;

public class UserV2 extends Model {
    public String username;
    public String avatar;
    public String nickname;
    public boolean isStaff = false;
    public String userId;
    public boolean changeNeeded;
    public String backend;

    public UserV2() {
        MethodTrace.enter(61775);
        MethodTrace.exit(61775);
    }

    /**
     * Always returns a new instance. For a null user it keeps the defaults: isStaff and
     * changeNeeded false, and every string null. The id is copied from userIdStr, not from the
     * numeric userId.
     */
    public static UserV2 buildFromUser(User user) {
        MethodTrace.enter(61776);
        UserV2 v2 = new UserV2();
        if (user == null) {
            MethodTrace.exit(61776);
            return v2;
        }
        v2.username = user.username;
        v2.isStaff = user.isStaff;
        v2.nickname = user.nickname;
        v2.avatar = user.avatar;
        v2.userId = user.userIdStr;
        v2.changeNeeded = user.changeNeeded;
        v2.backend = user.backend;
        MethodTrace.exit(61776);
        return v2;
    }
}
