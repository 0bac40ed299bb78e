/*
 * Serializable share payload pairing display content with per-channel share URLs, both as nested
 * Serializable classes.
 */
package com.solvilix.biz.reading.model.biz;

import java.io.Serializable;

public class ShareData implements Serializable {

    public ShareContent shareContent;
    public ShareUrl shareUrls;

    /**
     * One URL string per share channel; each field stays null unless set.
     */
    public static class ShareUrl implements Serializable {
        public String solvilix;
        public String wechat;
        public String qzone;
        public String weibo;
        public String wechatUser;
    }

    public static class ShareContent implements Serializable {
        public String title;
        public String description;
        public String imageUrl;
        public String topic;
    }
}
