package com.solvilix.biz.studyroom.common.model;

import com.solvilix.base.http.Model;

/**
 * A study-room user: the author of a post, or a row of a user's followers and followings.
 */
public class StudyRoomUserData extends Model {

    public String id;

    public String nickname;

    public String avatarUrl;
}
