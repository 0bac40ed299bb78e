/*
 * Collects share settings that a web page pushes through a JavaScript bridge into one
 * WebShareInfo, and decides whether the share menu should show. Pages call JSObject's fetch
 * methods, and each one writes one field of the shared shareInfo. When the input is blank, a
 * method falls back to a default or keeps the earlier value. Only fetchShareChannels re-evaluates
 * the menu, so visibility reflects the fields sent before the channel list.
 */
package com.solvilix.biz.web;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.model.WebShareInfo;
import com.solvilix.biz.model.ShareUrls;
import com.solvilix.lib.anr.mt.MethodTrace;

import org.apache.commons.lang.StringUtils;

public class ShareHelper {

    /**
     * Created with the helper so the bridge setters always have an object to write into; every
     * JSObject of this helper shares it.
     */
    private WebShareInfo shareInfo = new WebShareInfo();
    /**
     * Fallback title used when the page sends a blank title; fetchShareTitle stores it untrimmed.
     */
    private String defaultTitle;
    /**
     * Fallback url used when the page sends a null or empty url.
     */
    private String defaultUrl;
    private boolean shareMenuVisible;

    private void setShareMenuVisible(boolean isVisible) {
        this.shareMenuVisible = isVisible;
    }

    public class JSObject extends Model {
        public JSObject() {
            MethodTrace.enter(41243);
            MethodTrace.exit(41243);
        }

        @JavascriptInterface
        public void fetchShareTitle(String title) {
            MethodTrace.enter(41244);
            // The title is trimmed before both the check and the store: "  News " is saved as
            // "News", while "   " falls through to defaultTitle.
            if (!StringUtils.isEmpty(StringUtils.trim(title))) {
                ShareHelper.this.shareInfo.setTitle(StringUtils.trim(title));
            } else if (!StringUtils.isEmpty(StringUtils.trim(ShareHelper.this.defaultTitle))) {
                ShareHelper.this.shareInfo.setTitle(ShareHelper.this.defaultTitle);
            } else {
                // Stores an empty string rather than null when neither source has text.
                ShareHelper.this.shareInfo.setTitle("");
            }
            MethodTrace.exit(41244);
        }

        @JavascriptInterface
        public void fetchShareDesc(String desc) {
            MethodTrace.enter(41245);
            // Stored as given, so null or blank input overwrites any earlier description.
            ShareHelper.this.shareInfo.setDesc(desc);
            MethodTrace.exit(41245);
        }

        @JavascriptInterface
        public void fetchShareUrl(String url) {
            MethodTrace.enter(41246);
            // Unlike the title, the url is not trimmed: "  " counts as non-empty and is stored as
            // is.
            if (!StringUtils.isEmpty(url)) {
                ShareHelper.this.shareInfo.setUrl(url);
            } else if (!StringUtils.isEmpty(ShareHelper.this.defaultUrl)) {
                ShareHelper.this.shareInfo.setUrl(ShareHelper.this.defaultUrl);
            } else {
                ShareHelper.this.shareInfo.setUrl("");
            }
            MethodTrace.exit(41246);
        }

        @JavascriptInterface
        public void fetchShareUrls(String json) {
            MethodTrace.enter(41247);
            // A malformed JSON payload only prints a stack trace and leaves the earlier share urls
            // in place.
            if (StringUtils.isNotBlank(json)) {
                try {
                    ShareHelper.this.shareInfo.setShareUrls(Model.fromJson(json, ShareUrls.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            MethodTrace.exit(41247);
        }

        @JavascriptInterface
        public void fetchShareImg(String img) {
            MethodTrace.enter(41248);
            // Blank input is ignored and any earlier image is kept; the same rule holds for the
            // topic and page image fields below.
            if (StringUtils.isNotBlank(img)) {
                ShareHelper.this.shareInfo.setShareImg(img);
            }
            MethodTrace.exit(41248);
        }

        @JavascriptInterface
        public void fetchShareWeiboTopic(String topic) {
            MethodTrace.enter(41249);
            if (StringUtils.isNotBlank(topic)) {
                ShareHelper.this.shareInfo.setWeiboTopic(topic);
            }
            MethodTrace.exit(41249);
        }

        @JavascriptInterface
        public void fetchShareChannels(String channels) {
            MethodTrace.enter(41250);
            // Commons-lang split drops empty tokens, so "a,,b" becomes two channels, and null
            // input gives null. The menu is re-evaluated here after every channel update.
            ShareHelper.this.shareInfo.setChannels(StringUtils.split(channels, ","));
            initShareMenu();
            MethodTrace.exit(41250);
        }

        @JavascriptInterface
        public void fetchSharePageImgType(String pageImgType) {
            MethodTrace.enter(41251);
            if (StringUtils.isNotBlank(pageImgType)) {
                ShareHelper.this.shareInfo.setPageImgType(pageImgType);
            }
            MethodTrace.exit(41251);
        }

        @JavascriptInterface
        public void fetchSharePageImg(String pageImg) {
            MethodTrace.enter(41252);
            if (StringUtils.isNotBlank(pageImg)) {
                ShareHelper.this.shareInfo.setPageImg(pageImg);
            }
            MethodTrace.exit(41252);
        }

        @JavascriptInterface
        public void fetchWxmpOpenId(String openId) {
            MethodTrace.enter(41253);
            // TextUtils.isEmpty only rejects null and "", so a whitespace-only value is stored
            // here, unlike the isNotBlank checks above.
            if (!TextUtils.isEmpty(openId)) {
                ShareHelper.this.shareInfo.setWxmpOpenId(openId);
            }
            MethodTrace.exit(41253);
        }

        @JavascriptInterface
        public void fetchWxmpOpenType(String openType) {
            MethodTrace.enter(41254);
            // Non-numeric text falls back to 0: "2" stores 2, while "abc" throws
            // NumberFormatException and stores 0; empty input changes nothing.
            if (!TextUtils.isEmpty(openType)) {
                try {
                    ShareHelper.this.shareInfo.setWxmpOpenType(Integer.valueOf(openType));
                } catch (Exception e) {
                    ShareHelper.this.shareInfo.setWxmpOpenType(0);
                }
            }
            MethodTrace.exit(41254);
        }

        @JavascriptInterface
        public void fetchWxmpPath(String path) {
            MethodTrace.enter(41255);
            if (!TextUtils.isEmpty(path)) {
                ShareHelper.this.shareInfo.setWxmpPath(path);
            }
            MethodTrace.exit(41255);
        }

        @JavascriptInterface
        public void fetchWxmpTitle(String title) {
            MethodTrace.enter(41256);
            if (!TextUtils.isEmpty(title)) {
                ShareHelper.this.shareInfo.setWxmpTitle(title);
            }
            MethodTrace.exit(41256);
        }

        @JavascriptInterface
        public void fetchWxmpDescription(String description) {
            MethodTrace.enter(41257);
            if (!TextUtils.isEmpty(description)) {
                ShareHelper.this.shareInfo.setWxmpDescription(description);
            }
            MethodTrace.exit(41257);
        }

        @JavascriptInterface
        public void fetchWxmpThumb(String thumb) {
            MethodTrace.enter(41258);
            if (!TextUtils.isEmpty(thumb)) {
                ShareHelper.this.shareInfo.setWxmpThumb(thumb);
            }
            MethodTrace.exit(41258);
        }

        /**
         * Hides the menu when shareInfo is not valid; otherwise shows it only if at least one of
         * the four channel support checks passes.
         */
        private void initShareMenu() {
            MethodTrace.enter(41259);
            if (!ShareHelper.this.shareInfo.isValid()) {
                ShareHelper.this.setShareMenuVisible(false);
                MethodTrace.exit(41259);
                return;
            }
            boolean supportsAnyChannel = ShareHelper.this.shareInfo.isSupportWeibo() || ShareHelper.this
                    .shareInfo
                    .isSupportWechatFriends() || ShareHelper.this.shareInfo
                    .isSupportWechatMoments() || ShareHelper.this.shareInfo.isSupportQzone();
            if (supportsAnyChannel) {
                ShareHelper.this.setShareMenuVisible(true);
                MethodTrace.exit(41259);
                return;
            }
            ShareHelper.this.setShareMenuVisible(false);
            MethodTrace.exit(41259);
        }
    }
}
