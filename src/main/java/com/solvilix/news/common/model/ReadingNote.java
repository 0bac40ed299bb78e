/*
 * Model of one paragraph note returned by the notes endpoints, holding its author, article,
 * paragraph text, vote count and a voted-up flag.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

/**
 * 段落笔记
 */
public class ReadingNote extends Model {

    public String id;
    public String content;
    public String reportUrl;
    public String userId;
    public String articleId;
    public String paraId;
    public String paraContent;
    public int numVoteUp;
    public boolean isVotedUp;
    public UserInfo userInfo;

}
