/*
 * Share data for a page: the content to show plus one share URL per channel.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

public class ShareInfo extends Model {

    /**
     * Text and image shown when sharing; originalImageUrl is kept apart from imageUrl.
     */
    public static class ShareContent extends Model {
        public String imageUrl;
        public String title;
        public String description;
        public String topic;
        /**
         * 原始分享图片
         */
        public String originalImageUrl;
    }


    /**
     * Each field holds one target's URL, so adding a share target means adding a field here.
     */
    public static class ShareUrl extends Model {
        public String wechatUser;
        public String wechat;
        public String qzone;
        public String weibo;
        public String solvilix;
    }

    public ShareContent shareContent;
    public ShareUrl shareUrls;
}
