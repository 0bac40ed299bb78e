/*
 * One page of article reviews with paging numbers and the user's UGC permission; the current
 * user's own review comes in the separate myReview field.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;
import com.solvilix.biz.reading.model.api.UgcPermission;

import java.util.List;

public class ArticleReviewsRes extends Model{
    public List<ArticleReviewInfo> objects;
    public int total;
    public int page;
    public int ipp;
    public UgcPermission ugcPermission;
    public ArticleReviewInfo myReview;
}
