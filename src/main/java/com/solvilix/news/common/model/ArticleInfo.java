/*
 * Plain data holder for an article's id, English title, three thumbnail sizes, grade text and
 * creation date.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

public class ArticleInfo extends Model {
    public long id;
    public String titleEn;
    public String thumbnailLarge;
    public String thumbnailOriginal;
    public String thumbnailSmall;
    public String gradeInfo;
    public String createDate;
}
