/*
 * Holds one review of an article as plain public fields. The fields are set and read directly with
 * no checks, and the object can be used wherever a ReadingBizModel is expected.
 */
package com.solvilix.news.common.model.review;

import com.solvilix.news.common.readingmodel.biz.ReadingBizModel;

//单个文章的点评
public class ArticleReview extends ReadingBizModel {

    public String avatar;

    public String content;

    public String createdAt;

    public String id;

    public String nickName;

    public String reportUrl;

    public int status;

    public long usedTime;

    public String userId;

    public int readingSpeed;

    public int voteAmount;

    public boolean voted;
}
