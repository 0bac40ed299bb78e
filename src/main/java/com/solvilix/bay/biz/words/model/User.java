/*
 * Serializable data model for a user with an avatar, a string id, a nickname, a numeric id and a
 * username. Each field is read and written through a plain getter and setter.
 */
package com.solvilix.bay.biz.words.model;

import com.solvilix.lib.anr.mt.MethodTrace;

public class User extends BizModel{

    /**
     * Fixed serial version; changing it breaks deserialization of User data written with the old
     * value.
     */
    private static final long serialVersionUID = 1L;

    private String avatar;

    private String id;

    private String nickname;

    /**
     * This is a primitive long, so it reads 0 when never set, while the String fields read null.
     * id and numberId are stored separately, and setting one leaves the other unchanged.
     */
    private long numberId;

    private String username;

    public User() {
        MethodTrace.enter(73424);
        MethodTrace.exit(73424);
    }

    public String getAvatar() {
        MethodTrace.enter(73433);
        String _temp = avatar;
        MethodTrace.exit(73433);
        return _temp;
    }

    public String getId() {
        MethodTrace.enter(73425);
        String _temp = id;
        MethodTrace.exit(73425);
        return _temp;
    }

    public String getNickname() {
        MethodTrace.enter(73431);
        String _temp = nickname;
        MethodTrace.exit(73431);
        return _temp;
    }

    public long getNumberId() {
        MethodTrace.enter(73427);
        long _temp = numberId;
        MethodTrace.exit(73427);
        return _temp;
    }

    public String getUsername() {
        MethodTrace.enter(73429);
        String _temp = username;
        MethodTrace.exit(73429);
        return _temp;
    }

    /**
     * The setters accept any value, including null or empty strings, without validation.
     */
    public void setAvatar(String avatar) {
        MethodTrace.enter(73434);
        this.avatar = avatar;
        MethodTrace.exit(73434);
    }

    public void setId(String id) {
        MethodTrace.enter(73426);
        this.id = id;
        MethodTrace.exit(73426);
    }

    public void setNickname(String nickname) {
        MethodTrace.enter(73432);
        this.nickname = nickname;
        MethodTrace.exit(73432);
    }

    public void setNumberId(long numberId) {
        MethodTrace.enter(73428);
        this.numberId = numberId;
        MethodTrace.exit(73428);
    }

    public void setUsername(String username) {
        MethodTrace.enter(73430);
        this.username = username;
        MethodTrace.exit(73430);
    }
}
