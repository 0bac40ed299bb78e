package com.solvilix.biz.account.user.sdk.login;

import androidx.annotation.LayoutRes;

/**
 * What the login screens offer and show: the third-party app ids, the background video and the
 * slogan layout.
 */
public class LoginConfig {
    public final String wechatAppId;
    public final String weiboAppKey;
    public final String qqAppId;
    public final String appType;
    public final String bgVideoUrl;
    @LayoutRes
    public final int sloganLayout;

    private LoginConfig(Builder builder) {
        wechatAppId = builder.wechatAppId;
        weiboAppKey = builder.weiboAppKey;
        qqAppId = builder.qqAppId;
        appType = builder.appType;
        bgVideoUrl = builder.videoPath;
        sloganLayout = builder.sloganLayout;
    }

    public static class Builder {
        private final String wechatAppId;
        private final String weiboAppKey;
        private final String qqAppId;
        private final String appType;
        private String videoPath;
        private int sloganLayout;

        public Builder(String wechatAppId, String weiboAppKey, String qqAppId, String appType) {
            this.wechatAppId = wechatAppId;
            this.weiboAppKey = weiboAppKey;
            this.qqAppId = qqAppId;
            this.appType = appType;
        }

        public Builder setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public Builder setSloganLayout(@LayoutRes int sloganLayout) {
            this.sloganLayout = sloganLayout;
            return this;
        }

        public LoginConfig build() {
            return new LoginConfig(this);
        }
    }
}
