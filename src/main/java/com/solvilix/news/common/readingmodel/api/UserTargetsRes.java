package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import com.solvilix.biz.reading.model.api.ChapterRecordInfo;

import java.util.List;

/**
 * Kept for response mapping; carries the same fields as biz UserTarget, so change both together.
 */
@Keep
public class UserTargetsRes {

    public String userTargetId;
    public String bookId;
    public String nameCn;
    public int finishedAmount;
    public int targetAmount;
    public int status;                          //阅读状态
    public List<String> coverUrls;
    public int readPercentage;                  //进度指数(%)
    public ChapterRecordInfo currReadPosition;  //当前位置
    public int userBookStatus;                  //用户教材状态
    public int totalFinishedAmount;
}
