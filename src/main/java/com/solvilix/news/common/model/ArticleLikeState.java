/*
 * Data holder carrying whether an article is liked.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

public class ArticleLikeState extends Model {
    public boolean liked;
}
