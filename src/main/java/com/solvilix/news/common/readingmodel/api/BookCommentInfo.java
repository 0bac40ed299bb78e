package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

/**
 * voteAmount arrives as a String, so it must be parsed before any arithmetic or numeric
 * comparison.
 */
@Keep
public class BookCommentInfo {

    /**
     * 点赞数量
     */
    public String voteAmount;

    /**
     * 评论状态
     * 0: 不可见;1: 管理员隐藏; 2: 自己隐藏或没隐藏; 3: 系统删除或不可见;
     * 你是最新的时候为 2
     */
    public int status;

    /**
     * 评论ID
     */
    public String id;

    /**
     * 是否包含完结标签
     * True
     */
    public boolean isBookFinished;

    /**
     * 评论时间
     */
    public String updatedAt;

    /**
     * 创建时间
     */
    public String createdAt;

    /**
     * 评论内容
     */
    public String content;

    /**
     * 举报页面
     */
    public String reportUrl;

    /**
     * 用户头像地址
     */
    public String avatar;

    /**
     * 用户ID
     */
    public String userId;

    /**
     * 用户昵称
     */
    public String nickname;

    /**
     * 是否会员
     */
    public boolean isBigmember;

    /**
     * 用户签到天数
     */
    public int checkinDays;

    /**
     * satisfactionLevel comes with no documented range or codes in this type.
     */
    public int satisfactionLevel;
}
