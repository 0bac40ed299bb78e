package com.solvilix.news.common.readingmodel.biz;

import com.solvilix.biz.reading.model.api.ChapterRecordInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable twin of api UserTargetsRes with identical fields; keep the two in step when one
 * changes.
 */
public class UserTarget implements Serializable {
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
