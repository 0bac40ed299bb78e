/*
 * Holds the reduced form of a reposted post and widens it into a StudyRoomPost.
 */
package com.solvilix.biz.studyroom.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class StudyRoomRepost extends Model {
    public String id;
    public StudyRoomUserData user;
    public String digest;
    public String createdAt;
    public String updatedAt;
    public List<StudyRoomPostImageUrl> imagesUrls;

    /**
     * Fields not copied keep Java defaults (zero, false or null), and imagesUrls is passed through
     * even when null.
     */
    public StudyRoomPost convertToPost(){
        StudyRoomPost studyRoomPost = new StudyRoomPost();

        studyRoomPost.id = id;
        studyRoomPost.user = user;
        studyRoomPost.digest = digest;
        studyRoomPost.imagesUrls = imagesUrls;
        studyRoomPost.createdAt = createdAt;
        studyRoomPost.updatedAt = updatedAt;

        return studyRoomPost;
    }
}
