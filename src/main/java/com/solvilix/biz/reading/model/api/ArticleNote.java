/*
 * One user note on an article paragraph or sentence, carrying the quoted text, the vote count and
 * vote state, author info, topic, permissions and a report link.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

@Keep
public class ArticleNote {
    public String id;
    public String articleId;
    public String paraId;
    public String content;
    public String paraContent;
    public String quoteContent;
    public String sentenceId;
    public int numVoteUp;
    public boolean isVotedUp;
    public String userId;
    public int status;
    public UGCTopic topic;
    public UserInfo userInfo;
    public UgcPermission ugcPermission;
    public String reportUrl;
}
