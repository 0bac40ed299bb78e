/*
 * Holds one share link per target channel for a study-room post.
 */
package com.solvilix.biz.studyroom.common.model;

import com.solvilix.base.http.Model;

public class StudyRoomShareUrls extends Model {
    public String solvilix;
    public String wechat;
    public String weibo;
    public String qzone;

}
