/*
 * Holds the full detail of a study-room post, including body text and share data, and copies the
 * subset used for list display into a StudyRoomPost through convertToPost.
 */
package com.solvilix.biz.studyroom.common.model;

import com.solvilix.base.http.Model;

import java.util.ArrayList;
import java.util.List;

public class StudyRoomPostContent extends Model {

    public String id;
    public boolean isVoted;
    public StudyRoomUserData user;
    public StudyRoomPostSource source;
    public String content;
    public String digest;
    public String createdAt;
    public String updatedAt;
    public int numRepost;
    public int numComment;
    public int numVote;
    public int status;
    public int postType;
    public List<StudyRoomPostImageUrl> imagesUrls;
    public StudyRoomRepost originalPost;
    public List<StudyRoomTag> tags;

    public StudyRoomShareText shareText;
    public StudyRoomShareUrls shareUrls;


    /**
     * Builds a StudyRoomPost that shares references with this object; content, shareText and
     * shareUrls have no counterpart and are dropped, and reportUrl keeps its default null.
     */
    public StudyRoomPost convertToPost(){
        StudyRoomPost studyRoomPost = new StudyRoomPost();

        studyRoomPost.id = id;
        studyRoomPost.user = user;
        studyRoomPost.source = source;
        studyRoomPost.digest = digest;
        // A missing image list becomes an empty list, so users of the resulting post can iterate
        // imagesUrls without a null check.
        if (imagesUrls == null){
            studyRoomPost.imagesUrls = new ArrayList<>();
        }else {
            studyRoomPost.imagesUrls = imagesUrls;
        }
        studyRoomPost.numRepost = numRepost;
        studyRoomPost.numComment = numComment;
        studyRoomPost.numVote = numVote;

        studyRoomPost.createdAt = createdAt;
        studyRoomPost.updatedAt = updatedAt;

        studyRoomPost.tags = tags;
        studyRoomPost.postType = postType;

        studyRoomPost.originalPost = originalPost;

        studyRoomPost.isVoted = isVoted;
        studyRoomPost.status = status;

        return studyRoomPost;
    }

}
