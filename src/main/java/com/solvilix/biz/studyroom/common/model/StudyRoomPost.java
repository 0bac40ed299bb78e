/*
 * Holds one study-room post as a data model whose identity rests on id alone, so posts with equal
 * ids are treated as the same entry in hash-based collections.
 */
package com.solvilix.biz.studyroom.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class StudyRoomPost extends Model {

    public String id;
    public boolean isVoted;
    public StudyRoomUserData user;
    public StudyRoomPostSource source;
    public String digest;
    public String createdAt;
    public String updatedAt;
    public int numRepost;
    public int numComment;
    public int numVote;
    public int status;
    public String reportUrl;
    public int postType;
    public List<StudyRoomPostImageUrl> imagesUrls;
    public StudyRoomRepost originalPost;
    public List<StudyRoomTag> tags;


    /**
     * Hashes only id, matching equals below, so two posts with the same id land in the same
     * bucket.
     */
    @Override
    public int hashCode(){
        return id.hashCode();
    }

    @Override
    public boolean equals(Object o){
        return o instanceof StudyRoomPost && StringUtils.equals(id, ((StudyRoomPost)o).id);
    }

}
