/*
 * Author record that can be filled directly as a model or copied from a User through toAuthor.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.biz.model.User;
import com.solvilix.lib.anr.mt.MethodTrace;

public class Author extends Model {

    public long id;
    public String username;
    public String nickname;
    public String avatar;

    /**
     * Overwrites all four fields from user and returns this for chaining. A null user throws
     * NullPointerException. The id comes from the numeric userId.
     */
    public Author toAuthor(User user) {
        MethodTrace.enter(53322);
        this.username = user.username;
        this.nickname = user.nickname;
        this.id = user.userId;
        this.avatar = user.avatar;
        MethodTrace.exit(53322);
        return this;
    }

    public Author() {
        MethodTrace.enter(53321);
        MethodTrace.exit(53321);
    }

}
