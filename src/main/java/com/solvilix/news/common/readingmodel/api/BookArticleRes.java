/*
 * Gathers one article's text and reading state with its book, purchase data, the services offered
 * and share data. Two nested types describe a book service and a share page link.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * 获取文章内容详情结果封装类
 */
public class BookArticleRes extends Model {
    public boolean isFinished;
    public String bookId;
    public String content;

    public List<String> noteParas;
    /**
     * Per-sentence annotation groups, in the same map shape as WordGroupInfo.
     */
    public List<WordGroupInfo> annotation;
    public int usedTime;
    public String id;
    public String titleEn;
    public String titleCn;
    public String bookNameCn;

    public int length;
    public int status;
    public List<ServiceInfo> services;
    public String nextArticleId;
    public boolean hasPurchased;

    public List<Service> bookServices;
    public UserLevelInfo userLevel;
    public String productId;
    public ShareInfo shareInfo;


    @Keep
    public static class Service {
        public static final int THEME = 0;
        public static final int DICT = 1;
        public static final int BILINGUAL = 2;
        public static final int AUDIO = 3;
        public static final int COLLINS = 4;

        public String id;
        public int objectType;
        public String objectId;
        public String bookId;
        public boolean hasPurchased;
        public boolean allowPurchase;
        public boolean freeForMembership;
    }

    /**
     * Also kept through shrinking; it holds only the share page URL.
     */
    @Keep
    public static class ShareInfo {
        public String sharePageUrl;
    }

}
