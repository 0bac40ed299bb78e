package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

/**
 * The finished article as the finished screen gets it: its id, whether the user likes it, and the
 * title and image its shares carry.
 */
public class FinishedArticleInfo extends Model {
    public String id;
    public boolean liked;
    public Content content;

    public static class Content extends Model {
        public String title;
        public String imageUrl;
    }
}
