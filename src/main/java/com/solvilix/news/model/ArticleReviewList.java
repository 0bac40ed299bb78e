/*
 * Model holding one list of article reviews plus a total count and a share URL.
 */
package com.solvilix.news.model;

import com.solvilix.model.Model;

import java.util.List;

public class ArticleReviewList extends Model {

    public int total;

    public int ipp;

    public String shareUrl;

    public List<ArticleReview> reviews;

}
