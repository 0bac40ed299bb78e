/*
 * Minimal book summary used by PurchasedBookInfo, TopicInfo and home page items, with a helper
 * that reads the language code.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class BaseBookInfo {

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
    public String descriptionCn;

    /**
     * 连载过的文章
     */
    public int readAmount;

    /**
     * 是否显示分类中/英
     */
    public boolean displayLanguage;

    /**
     * 语种类型
     * 0：英语，1：日语
     */
    public int language;

    /**
     * True only for code 0, so language 1 gives false; an unset field keeps the int default 0 and
     * counts as English.
     */
    public boolean isEnLanguage(){
        return language==0;
    }
}
