/*
 * One page of article reviews with a total count and per-page size.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class ArticleReviewsPage extends Model {
    public int total;
    public int ipp;
    public List<ArticleReview> objects;
}
