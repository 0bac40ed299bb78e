package com.solvilix.biz.checkin.sdk.v3;

import com.solvilix.base.http.Model;

/**
 * What the check-in page needs to know about one check-in day; the check-in screens keep it once
 * fetched. The postgraduate share page reads the page each share channel links to.
 */
public class CheckinPageMeta extends Model {

    public ShareUrl shareUrl = new ShareUrl();

    /**
     * The check-in page to share, per channel.
     */
    public static class ShareUrl extends Model {
        public String wechat = "";
        public String wechatUser = "";
        public String weibo = "";
        public String qzone = "";
    }
}
