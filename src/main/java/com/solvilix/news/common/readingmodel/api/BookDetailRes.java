/*
 * Full book detail response: metadata, level, tags, publisher, authors, an ad slot, article
 * counts, product terms and the user's own record for the book. The nested classes give the shape
 * of these parts. BookAd and CurrentRead are declared here again, so inside this class those names
 * resolve to the nested versions and not to the package-level types. isEnLanguage reads the
 * language code.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import com.solvilix.base.http.Model;
import com.solvilix.biz.reading.model.api.AuthorInfo;

import java.util.List;

public class BookDetailRes extends Model {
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
     * 书的介绍
     */
    public String descriptionCn;

    /**
     * 图片地址
     */
    public List<String> coverUrls;

    /**
     * 难度级别
     */
    public Level level;

    /**
     * 标签列表
     */
    public List<TagInfo> tags;

    /**
     * 出版社
     */
    public PublisherInfo publisher;

    /**
     * 出版社书籍数
     */
    public int publisherBookAmount;

    /**
     * 作者列表
     */
    public List<AuthorInfo> authors;

    /**
     * 作者或出版社旗下图书数量
     */
    public int authorsBookAmount;

    /**
     * 广告位
     */
    public BookAd bookAd;

    /**
     * 连载过的文章
     */
    public int readAmount;

    /**
     * 总文章数量
     */
    public int articleAmount;

    /**
     * 产品详情，（vip：上线且下架不为空，普通：都为空）
     */
    public ProductInfo productInfo;

    /**
     * 用户图书记录
     */
    public UserBookRecord userBook;

    /**
     * 是否上架
     */
    public boolean onDesk;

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
     * Same rule as BaseBookInfo.isEnLanguage: true only when language is 0, so language 1 gives
     * false.
     */
    public boolean isEnLanguage(){
        return language==0;
    }

    /**
     * The user's record for this book; status holds one of the listed codes, and currReadPosition
     * uses the nested CurrentRead below.
     */
    public static class UserBookRecord extends Model {
        /**
         * 0: 没买书 1: 购买没开始读 2: 续读 3: 读完了
         */
        public int status;

        /**
         * 完成时间
         */
        public String finishedAt;

        /**
         * 阅读进度
         */
        public int readPercentage;

        /**
         * 当前阅读位置
         */
        public CurrentRead currReadPosition;
    }

    /**
     * Product terms embedded in this response. Most fields match BookDetailProductInfo, but
     * services are BookServiceInfo and mediaUrls is added. The coins, itemId, isFreeLimited and
     * bookPrice fields are not here.
     */
    public static class ProductInfo extends Model {

        /**
         * 书籍商品ID
         */
        public String id;

        /**
         * 商品名
         */
        public String title;

        /**
         * 商品介绍
         */
        public String description;

        /**
         * 商品价格
         */
        public double price;

        /**
         * 优惠过的商品价格
         */
        public double promoPrice;

        /**
         * 书籍服务
         * （截止目前只有单词查询服务）
         */
        public List<BookServiceInfo> services;

        /**
         * 商品介绍图片
         */
        public List<String> introImages;

        /**
         * 分享信息
         */
        public ShareInfo shareInfo;

        /**
         * 商品状态
         * 0: 创建;1: 上线;2: 下线
         */
        public int status;

        /**
         * 已经购买的附属商品
         */
        public List<String> boughtServiceIds;
        /**
         * 书籍产品促销
         */
        public List<PromotionInfo> promotions;

        /**
         * 是否可以用金币抵扣
         */
        public boolean allowCoins;

        /**
         * 如果使用金币抵扣，金币可以抵扣多少钱
         */
        public double coinsDeduction;

        /**
         * 限时免费促销海报
         */
        public List<List<String>> mediaUrls;

        /**
         * 是否支持会员免费阅读
         */
        public boolean membershipOnly;

        /**
         * 是否会员免费
         */
        public boolean freeForMembership;

        /**
         * 是否有语音包
         */
        public boolean hasAudio;
    }

    /**
     * Level given as an id and a display name; BookDetailResp uses a BayLabel for its level field
     * instead.
     */
    public static class Level extends Model {

        /**
         * 难度级别
         */
        public String id;

        /**
         * 级别名称
         */
        public String name;
    }

    public static class TagInfo extends Model {
        public String id;
        public String name;
    }

    /**
     * Reading position by article id and paragraph id; currReadPosition above refers to this
     * nested type, not to BookCatalogRes.CurrentRead.
     */
    public static class CurrentRead extends Model {
        public String articleId;
        public String paragraphId;
    }

    /**
     * Short book summary with the same identifying fields as the top of this class but no product,
     * label or user data.
     */
    public static class Book extends Model {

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
         * 书的介绍
         */
        public String descriptionCn;

        /**
         * 图片地址
         */
        public List<String> coverUrls;
    }

    /**
     * Kept copy of the ad slot that adds imgOssKey; the bookAd field resolves to this nested class
     * because a member type shadows the package-level BookAd.
     */
    @Keep
    public static class BookAd {

        /**
         * 广告图片
         */
        public String imgUrl;

        /**
         * 七牛key
         */
        public String imgOssKey;

        /**
         * 跳转链接，为 null 时不可点击
         */
        public String redirectUrl;

        /**
         * 广告位标题
         */
        public String title;
    }

    public static final int ONLINE = 3;


}
