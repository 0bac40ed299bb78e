/*
 * Packages one article's reading data into a single object that is built only through its
 * constructor. That data covers the title, text, category, grade, notes, paragraph translations,
 * theme and membership state. The fields are private and only some have getters. The source name
 * and its display flag are wrapped in an inner Source object.
 */
package com.solvilix.news.common.model;

import androidx.annotation.Keep;

import com.solvilix.base.http.Model;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ContentData extends Model {

    private String id;
    private String titleEn;
    private String gradeInfo;
    private String categoryId;
    private String categoryName;
    private String date;
    private boolean membershipValid;
    private int keyPointSize;

    /**
     * 原文链接
     */
    private String originalUrl;

    /**
     * 正文
     */
    private String content;

    private int length;

    private List<String> noteParas;

    private Map<String, String> paraTrans;

    private Source source;
    private boolean isNight;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public Source getSource() {
        return source;
    }

    public String getTitleEn() {
        return titleEn;
    }

    /**
     * Source is a non-static inner class, so each instance holds a reference to the ContentData
     * that created it.
     */
    @Keep
    public class Source {
        private String nameEn;
        private boolean display;

        public Source(String nameEn, boolean display) {
            this.nameEn = nameEn;
            this.display = display;
        }

        public String getNameEn() {
            return nameEn;
        }

        public boolean isDisplay() {
            return display;
        }
    }

    public ContentData(String id, String titleEn, String nameEn, String originalUrl, String date, String gradeInfo,
                       int length, String content,
                       List<String> noteParas, String categoryId, String categoryName, boolean isNight, boolean sourceDisplay,
                       Map<String, String> paraTrans, boolean membershipValid, int keyPointSize) {
        this.id = id;
        this.titleEn = titleEn;
        this.content = content;
        // A Source is always created, even when nameEn is null, so getSource never returns null.
        this.source = new Source(nameEn, sourceDisplay);
        // Null becomes an empty string and surrounding whitespace is removed, so getOriginalUrl
        // never returns null.
        this.originalUrl = StringUtils.trimToEmpty(originalUrl);
        this.date = date;
        this.gradeInfo = gradeInfo;
        this.length = length;
        // The notes list and the translation map are stored by reference, so later changes the
        // caller makes to them show through here.
        this.noteParas = noteParas;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.isNight = isNight;
        this.paraTrans = paraTrans;
        this.membershipValid = membershipValid;
        this.keyPointSize = keyPointSize;
    }
}
