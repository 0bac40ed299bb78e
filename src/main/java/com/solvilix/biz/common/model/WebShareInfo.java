/*
 * Holds the data for sharing a web page to social channels: title, description, URL, images, the
 * allowed channel list, per-channel share and short URLs, mini-program fields and a tracking
 * object. The setters for title, desc and url trim their input to an empty string, so these three
 * are never null once set. The other setters store values as given. The isSupport checks match a
 * fixed channel key against the trimmed channel entries. getFullShortUrls builds or fills the
 * short-URL set, falls back to url for any blank slot, and stores the result back. Each method is
 * wrapped in MethodTrace enter and exit calls that use the same id.
 */
package com.solvilix.biz.common.model;

import com.solvilix.biz.model.ShareUrls;
import com.solvilix.biz.model.TrackObject;
import com.solvilix.lib.anr.mt.MethodTrace;

import org.apache.commons.lang.StringUtils;

public class WebShareInfo {
    private String pageImgType;
    private String pageImg;
    private String desc;
    private String title;
    private String url;
    /**
     * Channel keys exactly as passed to setChannels; entries are trimmed only when compared in
     * isSupport, so stored values may still carry whitespace.
     */
    private String[] channels;
    private ShareUrls shareUrls;

    // 用于分享到新浪微博添加话题
    private String weiboTopic;
    private String wxmpOpenId;
    /**
     * Defaults to 0 until setWxmpOpenType is called.
     */
    private int wxmpOpenType;
    private String wxmpPath;
    // 用于微信小程序分享的title
    private String wxmpTitle;
    // 用于微信小程序分享的description
    private String wxmpDescription;
    // 用于微信小程序分享的缩略图
    private String wxmpThumb;

    /**
     * Null until setShortUrls or getFullShortUrls assigns it; getFullShortUrls changes the
     * instance held here in place.
     */
    private ShortUrls shortUrls;
    private TrackObject trackObj;
    // 分享图片
    private String shareImg;

    /**
     * Scans every entry and keeps going after a match; returns false when channels is null or
     * empty. StringUtils.equals is null-safe, so a null entry simply fails to match. Example:
     * channels {" weibo "} matches "weibo" after trimming.
     */
    private boolean isSupport(String channel) {
        MethodTrace.enter(61798);
        boolean found = false;
        if (channels != null) {
            for (String item : channels) {
                if (StringUtils.equals(StringUtils.trim(item), channel)) {
                    found = true;
                }
            }
        }

        MethodTrace.exit(61798);
        return found;
    }

    public String getDesc() {
        MethodTrace.enter(61785);
        // Falls back to title when desc is null, empty or whitespace-only. Because setDesc trims,
        // a desc of "  " is stored as "" and the title is returned. The result is null if neither
        // setter was ever called.
        String result = StringUtils.isBlank(desc) ? title : desc;
        MethodTrace.exit(61785);
        return result;
    }

    /**
     * Fills all five short-URL slots, preferring an existing short URL, then the matching
     * shareUrls entry, then url. Example: shortUrls null and shareUrls.weibo "" gives weibo = url.
     * A slot can still be blank if url itself is blank.
     */
    public ShortUrls getFullShortUrls() {
        MethodTrace.enter(61807);
        ShortUrls mShortUrls = getShortUrls();
        ShareUrls shareUrls = getShareUrls();
        // No short URLs yet: build a fresh set from shareUrls, or from url alone when shareUrls is
        // null.
        if (mShortUrls == null) {
            mShortUrls = new ShortUrls();
            if (shareUrls != null) {
                mShortUrls.wechat = StringUtils.isNotBlank(shareUrls.wechat) ? shareUrls.wechat : getUrl();
                // wechatUser is not read from shareUrls; it reuses the wechat value chosen on the
                // line above.
                mShortUrls.wechatUser = mShortUrls.wechat;
                mShortUrls.weibo = StringUtils.isNotBlank(shareUrls.weibo) ? shareUrls.weibo : getUrl();
                mShortUrls.qzone = StringUtils.isNotBlank(shareUrls.qzone) ? shareUrls.qzone : getUrl();
                mShortUrls.solvilix = StringUtils.isNotBlank(shareUrls.solvilix) ? shareUrls.solvilix : getUrl();
            } else {
                mShortUrls.wechat = getUrl();
                mShortUrls.wechatUser = getUrl();
                mShortUrls.weibo = getUrl();
                mShortUrls.qzone = getUrl();
                mShortUrls.solvilix = getUrl();
            }
        } else {
            // An existing instance is filled in place: non-blank slots are kept and only blank
            // ones are replaced by url.
            mShortUrls.wechat = StringUtils.isNotBlank(mShortUrls.wechat) ? mShortUrls.wechat : getUrl();
            mShortUrls.wechatUser = StringUtils.isNotBlank(mShortUrls.wechatUser) ? mShortUrls.wechatUser : getUrl();
            mShortUrls.weibo = StringUtils.isNotBlank(mShortUrls.weibo) ? mShortUrls.weibo : getUrl();
            mShortUrls.qzone = StringUtils.isNotBlank(mShortUrls.qzone) ? mShortUrls.qzone : getUrl();
            mShortUrls.solvilix = StringUtils.isNotBlank(mShortUrls.solvilix) ? mShortUrls.solvilix : getUrl();
        }
        // Stores the instance, new or filled, so that later getShortUrls and isShortUrlsValid
        // calls see the completed set.
        setShortUrls(mShortUrls);
        MethodTrace.exit(61807);
        return mShortUrls;
    }

    public String getPageImg() {
        MethodTrace.enter(61780);
        String value = pageImg;
        MethodTrace.exit(61780);
        return value;
    }

    public String getPageImgType() {
        MethodTrace.enter(61778);
        String value = pageImgType;
        MethodTrace.exit(61778);
        return value;
    }

    public String getShareImg() {
        MethodTrace.enter(61805);
        String value = shareImg;
        MethodTrace.exit(61805);
        return value;
    }

    public ShareUrls getShareUrls() {
        MethodTrace.enter(61794);
        ShareUrls shareUrls = this.shareUrls;
        MethodTrace.exit(61794);
        return shareUrls;
    }

    public ShortUrls getShortUrls() {
        MethodTrace.enter(61801);
        ShortUrls shortUrls = this.shortUrls;
        MethodTrace.exit(61801);
        return shortUrls;
    }

    public String getTitle() {
        MethodTrace.enter(61787);
        String value = title;
        MethodTrace.exit(61787);
        return value;
    }

    public TrackObject getTrackObj() {
        MethodTrace.enter(61800);
        TrackObject trackObject = trackObj;
        MethodTrace.exit(61800);
        return trackObject;
    }

    public String getUrl() {
        MethodTrace.enter(61783);
        String value = url;
        MethodTrace.exit(61783);
        return value;
    }

    public String getWeiboTopic() {
        MethodTrace.enter(61806);
        String value = weiboTopic;
        MethodTrace.exit(61806);
        return value;
    }

    public String getWxmpDescription() {
        MethodTrace.enter(61816);
        String value = wxmpDescription;
        MethodTrace.exit(61816);
        return value;
    }

    public String getWxmpOpenId() {
        MethodTrace.enter(61808);
        String value = wxmpOpenId;
        MethodTrace.exit(61808);
        return value;
    }

    public int getWxmpOpenType() {
        MethodTrace.enter(61809);
        int value = wxmpOpenType;
        MethodTrace.exit(61809);
        return value;
    }

    public String getWxmpPath() {
        MethodTrace.enter(61810);
        String value = wxmpPath;
        MethodTrace.exit(61810);
        return value;
    }

    public String getWxmpThumb() {
        MethodTrace.enter(61818);
        String value = wxmpThumb;
        MethodTrace.exit(61818);
        return value;
    }

    public String getWxmpTitle() {
        MethodTrace.enter(61814);
        String value = wxmpTitle;
        MethodTrace.exit(61814);
        return value;
    }

    public boolean isShareUrlsValid() {
        MethodTrace.enter(61795);
        // Checks only for null, so empty strings pass. The solvilix entry is not checked.
        boolean valid = (this.shareUrls == null || this.shareUrls.wechat == null || this.shareUrls.weibo == null || this.shareUrls.qzone == null) ? false : true;
        MethodTrace.exit(61795);
        return valid;
    }

    public boolean isShortUrlsValid() {
        MethodTrace.enter(61796);
        // Uses blank checks, unlike isShareUrlsValid. The solvilix entry is not checked.
        boolean valid = (this.shortUrls == null || StringUtils.isBlank(this.shortUrls.weibo) || StringUtils.isBlank(this.shortUrls.wechatUser) || StringUtils.isBlank(this.shortUrls.wechat) || StringUtils.isBlank(this.shortUrls.qzone)) ? false : true;
        MethodTrace.exit(61796);
        return valid;
    }

    public boolean isSupportQzone() {
        MethodTrace.enter(61793);
        // Qzone support is keyed on the channel string "qq", not "qzone".
        boolean isSupport = isSupport("qq");
        MethodTrace.exit(61793);
        return isSupport;
    }

    public boolean isSupportWechatFriends() {
        MethodTrace.enter(61791);
        boolean isSupport = isSupport("wechat_friends");
        MethodTrace.exit(61791);
        return isSupport;
    }

    public boolean isSupportWechatMoments() {
        MethodTrace.enter(61792);
        boolean isSupport = isSupport("wechat_moments");
        MethodTrace.exit(61792);
        return isSupport;
    }

    public boolean isSupportWeibo() {
        MethodTrace.enter(61790);
        boolean isSupport = isSupport("weibo");
        MethodTrace.exit(61790);
        return isSupport;
    }

    public boolean isValid() {
        MethodTrace.enter(61789);
        // Requires a non-blank title and url plus at least one channel entry. Entry contents are
        // not checked, so {""} counts. Because setTitle and setUrl trim, a title of "  " fails
        // here.
        boolean valid = (StringUtils.isNotBlank(title) && StringUtils.isNotBlank(url) && channels != null && channels.length > 0) ? true : false;
        MethodTrace.exit(61789);
        return valid;
    }

    public void setChannels(String[] value) {
        MethodTrace.enter(61782);
        // Keeps the caller's array reference, so later changes to that array are seen by isSupport
        // and isValid.
        channels = value;
        MethodTrace.exit(61782);
    }

    public void setDesc(String value) {
        MethodTrace.enter(61786);
        // trimToEmpty turns null into "" and strips surrounding whitespace, so desc is never null
        // after this call.
        desc = StringUtils.trimToEmpty(value);
        MethodTrace.exit(61786);
    }

    public void setPageImg(String value) {
        MethodTrace.enter(61781);
        pageImg = value;
        MethodTrace.exit(61781);
    }

    public void setPageImgType(String value) {
        MethodTrace.enter(61779);
        pageImgType = value;
        MethodTrace.exit(61779);
    }

    public void setShareImg(String value) {
        MethodTrace.enter(61803);
        shareImg = value;
        MethodTrace.exit(61803);
    }

    public void setShareUrls(ShareUrls shareUrls) {
        MethodTrace.enter(61797);
        this.shareUrls = shareUrls;
        MethodTrace.exit(61797);
    }

    public void setShortUrls(ShortUrls shortUrls) {
        MethodTrace.enter(61802);
        this.shortUrls = shortUrls;
        MethodTrace.exit(61802);
    }

    public void setTitle(String value) {
        MethodTrace.enter(61788);
        title = StringUtils.trimToEmpty(value);
        MethodTrace.exit(61788);
    }

    public void setTrackObj(TrackObject trackObject) {
        MethodTrace.enter(61799);
        trackObj = trackObject;
        MethodTrace.exit(61799);
    }

    public void setUrl(String value) {
        MethodTrace.enter(61784);
        // Trimmed to empty like title and desc; this is the value that getFullShortUrls falls back
        // to for each blank slot.
        url = StringUtils.trimToEmpty(value);
        MethodTrace.exit(61784);
    }

    public void setWeiboTopic(String value) {
        MethodTrace.enter(61804);
        weiboTopic = value;
        MethodTrace.exit(61804);
    }

    public void setWxmpDescription(String value) {
        MethodTrace.enter(61817);
        wxmpDescription = value;
        MethodTrace.exit(61817);
    }

    public void setWxmpOpenId(String value) {
        MethodTrace.enter(61811);
        wxmpOpenId = value;
        MethodTrace.exit(61811);
    }

    public void setWxmpOpenType(int openType) {
        MethodTrace.enter(61812);
        wxmpOpenType = openType;
        MethodTrace.exit(61812);
    }

    public void setWxmpPath(String value) {
        MethodTrace.enter(61813);
        wxmpPath = value;
        MethodTrace.exit(61813);
    }

    public void setWxmpThumb(String value) {
        MethodTrace.enter(61819);
        wxmpThumb = value;
        MethodTrace.exit(61819);
    }

    public void setWxmpTitle(String value) {
        MethodTrace.enter(61815);
        wxmpTitle = value;
        MethodTrace.exit(61815);
    }

    public WebShareInfo() {
        MethodTrace.enter(61777);
        MethodTrace.exit(61777);
    }
}
