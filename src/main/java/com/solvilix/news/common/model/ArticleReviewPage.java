/*
 * Holds one page of reviews with paging counters, a permission object and the current user's own
 * review.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.biz.reading.model.api.UgcPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArticleReviewPage extends Model {
    public int total;
    public int ipp;
    public int page;
    public UgcPermission ugcPermission;
    public List<ArticleReview> objects = new ArrayList<>();
    public ArticleReview myReview;

    /**
     * Resets this page in place to page 1, 10 items per page and no items, then returns it. The
     * list becomes immutable, so a later add throws.
     */
    public ArticleReviewPage empty(){
        total = 0;
        ipp = 10;
        page = 1;
        objects = Collections.emptyList();
        return this;
    }
}
