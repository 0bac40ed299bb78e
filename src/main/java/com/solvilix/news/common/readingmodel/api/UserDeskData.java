package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;
import com.solvilix.biz.reading.model.api.AuthorInfo;
import com.solvilix.biz.reading.model.api.ChapterRecordInfo;

import java.util.List;

/**
 * Desk entry for one book together with the user's reading-plan progress.
 */
public class UserDeskData extends Model {
    public DeskBookInfo book;
    public int status; //阅读计划进度状态

    public int readPercentage; //阅读计划进度百分比
    public String finishedAt; //阅读计划完成时间
    public ChapterRecordInfo currReadPosition; //当前读到的章节
    public String userId;
    public boolean isUserPlan;     // 是否是自建阅读计划
    public boolean hasAudio;     // 是否存在音频
    public List<AuthorInfo> authors;  //作者

    public static class DeskBookInfo extends Model {
        public String nameCn;
        public String nameEn;
        public String bookId;
        public String descriptionCn;
        public int language; //教材语言,0:英语
        public List<String> coverUrls;
        public boolean displayLanguage; //是否显示语言
    }

    /**
     * True only when book is present and its language is 0; a null book gives false.
     */
    public boolean isEnLanguage() {
        return book != null && book.language == 0;
    }
}
