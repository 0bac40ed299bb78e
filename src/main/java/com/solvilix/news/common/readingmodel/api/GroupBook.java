/*
 * Book entry inside a GroupInfo: titles, covers, short description, authors, read count,
 * membership and audio flags, and a language code.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import com.solvilix.biz.reading.model.api.AuthorInfo;

import java.util.List;

@Keep
public class GroupBook {
    /**
     * 书的id
     */
    public String bookId;

    /**
     * 书名
     */
    public String nameEn;

    /**
     * 书的中文名
     */
    public String nameCn;

    /**
     * 图片地址
     */
    public List<String> coverUrls;

    /**
     * 描述
     */
    public String shortDescription;

    /**
     * 作者名
     */
    public List<AuthorInfo> authors;

    /**
     * 连载过数量
     */
    public int readAmount;

    /*是否会员免费阅读*/
    public boolean membershipOnly;

    /*是否会员免费*/
    public boolean freeForMembership;
    public boolean displayLanguage;
    /**
     * 语种类型 0：英语，1：日语
     */
    public int language;

    /**
     * 是否有语音服务
     */
    public boolean hasAudio;

    /**
     * True only when language is 0; an unset field stays 0 and counts as English, while 1 gives
     * false.
     */
    public boolean isEnLanguage(){
        return language==0;
    }
}
