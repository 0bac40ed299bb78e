/*
 * Plain data holder for one book: an id, cover, date, name, description and link strings, an
 * integer price, share data, and a nested per-user status that can point to one target article.
 */
package com.solvilix.news.common.model;

import com.solvilix.biz.model.ShareTrack;
import com.solvilix.biz.model.ShareUrls;
import com.solvilix.base.http.Model;

public class BookDetail extends Model {

    public long id;
    public String smallCover;
    public String date;
    public String nameCn;
    public String descriptionCn;
    public int price;
    public String coverUrl;
    public String url;

    public ShareUrls shareUrls;
    public ShareTrack trackObject;

    public UserInfo userInfo;

    /**
     * Both nested types are non-static inner classes, so each instance is tied to an enclosing
     * BookDetail instance.
     */
    public class UserInfo extends Model {
        public boolean isFinished;
        public boolean isPurchased;
        public boolean isTrial;
        public int progress;
        public TargetArticle targetArticle;
    }

    public class TargetArticle extends Model {
        public boolean isFinished;
        public long id;
    }
}
