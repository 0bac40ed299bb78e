/*
 * Book detail response whose level and tags are BayLabel, whose product terms are
 * BookDetailProductInfo and whose user record is UserBookInfo. It adds fields for trial articles,
 * diversion config, background styling, a notice and a report link. readers and isMembership are
 * transient, so serializers that honour that modifier neither read nor write them.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.solvilix.biz.reading.model.api.AuthorInfo;
import com.solvilix.biz.reading.model.api.DiversionConfig;
import com.solvilix.biz.reading.model.api.UserBookInfo;
import com.solvilix.news.common.model.BayLabel;

import java.util.List;

@Keep
public class BookDetailResp {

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
     * 书的详细介绍
     */
    public String descriptionCn;

    /**
     * 图片地址
     */
    public List<String> coverUrls;

    /**
     * 难度级别
     */
    public BayLabel level;

    /**
     * 标签列表
     */
    public List<BayLabel> tags;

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
    public BookDetailProductInfo productInfo;

    /**
     * 用户图书记录
     */
    public UserBookInfo userBook;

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

    public boolean hasTrialArticles;

    /**
     * True only when language is 0; 1 or any other code gives false.
     */
    public boolean isEnLanguage(){
        return language==0;
    }

    @Nullable
    public DiversionConfig diversionConfig;

    /**
     * 书籍类型id
     * NORMAL(1, "普通读物"),
     * INTENSIVE(2, "精读读物"),
     */
    public String bookType;

    /**
     * 背景图
     *
     */
    public String backgroundUrl;

    /**
     * 背景图主题色
     */
    public String themeColor;

    /**
     * 在读用户数
     */
    public transient List<String> readers;

    /**
     * 是否是会员
     * membership 为空为 false（未开通），否为 true（已开通）
     */
    public transient boolean isMembership;

    public String briefIntroduction;

    /**
     * A second BayLabel next to level; nothing in this class relates the two.
     */
    public BayLabel sbayLevel;

    /**
     * 购买按钮乐高组件
     *
     */
    public int buttonGroup;

    public String notice;

    public String pgcReportUrl;


}
