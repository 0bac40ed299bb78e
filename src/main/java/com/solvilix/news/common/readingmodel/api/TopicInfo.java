/*
 * Bundle summary for lists and home groups: banner and cover images, a book count, promotions and
 * the books used in home group columns.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

import java.util.List;

public class TopicInfo extends Model{
    public String id;
    public String bannerColor;
    public String description;
    public String title;
    public int bookAmount;
    public List<PromotionInfo> promotions;//书籍的促销信息，会返回所有的
    public List<String> bannerImgUrls;//Banner url，可有多个
    public List<String> coverImgUrls;//书封面url，可有多个
    public List<BaseBookInfo> books;//用于首页分组专栏的书籍
}
