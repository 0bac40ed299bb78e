/*
 * Bundles per-channel share links with the content used when sharing.
 */
package com.solvilix.news.common.readingmodel.biz;

public class ShareData extends ReadingBizModel {

    public ShareUrl shareUrls;
    public ShareContent shareContent;

    /**
     * The nested types also extend ReadingBizModel, so a whole ShareData can be serialized.
     */
    public static class ShareUrl extends ReadingBizModel { //分享URL
        public String wechat;//微信好友
        public String wechatUser;//微信好友
        public String weibo;//微博
        public String qzone;//QQ空间
        public String solvilix;//分享至扇贝
    }

    /**
     * Holds the image URL, description, topic and title for a share.
     */
    public static class ShareContent extends ReadingBizModel { //分享内容
        public String imageUrl;
        public String description;
        public String topic;
        public String title;
    }
}
