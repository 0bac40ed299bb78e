/*
 * Home page response: a banner list and a list of module groups, each with a code, a layout format
 * and a flat list of items. The CODE_ constants name fixed codes a group may carry. The TYPE_
 * constants name values for format.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import com.solvilix.biz.reading.model.api.AuthorInfo;
import com.solvilix.news.common.model.BannerInfo;
import com.solvilix.news.common.model.GroupAd;

import java.util.List;

@Keep
public class HomePageRes {

    /**
     * Same value the GroupInfo.code docs give for the recommendation module.
     */
    public static final String CODE_BANNER = "bannersRecommended";

    public static final String CODE_STUDY_PLAN = "studyplansRecommended";

    /**
     * Same value the GroupInfo.code docs give for the news module.
     */
    public static final String CODE_NEWS = "newsToday";

    //模块类型-特殊
    public static final int TYPE_SPECIAL = 0;

    //模块类型-行
    public static final int TYPE_ROW = 1;

    //模块类型-列
    public static final int TYPE_COLUMN = 2;

    //模块类型-话题
    public static final int TYPE_TOPIC = 3;

    public List<BannerInfo> banners;
    /**
     * Resolves to the nested HomePageRes.GroupInfo below, not the package-level GroupInfo of book
     * groups, because the member type shadows it.
     */
    public List<GroupInfo> groups;


    /**
     * One home module. Compare code with the CODE_ constants and format with the TYPE_ constants.
     * objects holds the module's items as GroupBean.
     */
    @Keep
    public static class GroupInfo {

        /**
         * 栏目名称
         */
        public String groupTitle;

        /**
         * 栏目编码, 当模块为推荐或新闻时会有固定值
         * 推荐模块code: bannersRecommended
         * 新闻模块code: newsToday
         * 自定义模块code: 随机
         * consumerBookGroupsRecommended: 推荐书籍栏目
         * readerTopicToday: 话题栏目
         */
        public String code;

        /**
         * 栏目样式类型
         * TYPE_SPECIAL=0: 特殊
         * TYPE_ROW=1:     一行两本
         * TYPE_COLUMN=2:  一列两本
         */
        public int format;

        /**
         * 栏目ID
         */
        public String id;

        /**
         * 栏目总数
         */
        public int total;

        /**
         * 内容集合
         */
        public List<GroupBean> objects;

        /**
         * 资源广告位
         */
        public GroupAd groupAd;

        /**
         * 是否为装订栏目
         */
        public boolean isNewBundle;
    }


    /**
     * One flat item type for every module, so a single instance has banner, topic and book fields
     * together, and nothing here marks which ones a module fills. books holds a bundle's own book
     * list.
     */
    @Keep
    public static class GroupBean {

        /**
         * Banner 颜色
         */
        public String bannerColor;

        /**
         * Banner 图片URL
         */
        public List<String> bannerImgUrls;

        /**
         * 书封面URL
         */
        public List<String> coverImgUrls;

        /**
         * 书封面URL
         */
        public List<String> coverUrls;

        /**
         * 书介绍
         */
        public String description;

        public String descriptionCn;

        /**
         * 书ID
         */
        public String bookId;

        public String id;

        /**
         * 话题标题
         */
        public String title;

        /**
         * 书名
         */
        public String nameEn;

        public String nameCn;

        /**
         * 包含连载数
         */
        public int bookAmount;

        /**
         * 已读人数
         */
        public int readAmount;

        /**
         * 促销活动-限时免费
         */
        public List<PromotionInfo> promotions;

        /**
         * 书籍作者
         */
        public List<AuthorInfo> authors;

        /**
         * 用于装订数据
         * 单个栏目的书列表
         */
        public List<BaseBookInfo> books;

        /*是否会员免费阅读*/
        public boolean membershipOnly;

        /*是否会员免费*/
        public boolean freeForMembership;

        public boolean displayLanguage;

        public int language;

        /**
         * 是否有语音服务
         */
        public boolean hasAudio;

        /**
         * True only when language is 0, so language 1 gives false.
         */
        public boolean isEnLanguage(){
            return language==0;
        }
    }

}
