package com.solvilix.biz.account.user.sdk.login;

import android.view.View;

import androidx.annotation.LayoutRes;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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
    /** Background image, used when there is no video; View.NO_ID for none. */
    public final int bgImageRes = View.NO_ID;
    /** 0: the stock colours. */
    public final int themeColor = 0;
    public final OneStepMode oneStepMode = OneStepMode.AUTO;
    /** Order of the main sign-in buttons. */
    public final List<PrimaryMethod> primaryOrder =
            Collections.unmodifiableList(Arrays.asList(PrimaryMethod.PHONE, PrimaryMethod.WECHAT));
    public final boolean isOneStepLoginEnabled = true;
    public final boolean isSmsLoginEnabled = true;
    public final boolean isWechatLoginEnabled = true;
    public final boolean isQqLoginEnabled = true;
    public final boolean isWeiboLoginEnabled = true;
    /** Sign-in with account and password. */
    public final boolean isBayLoginEnabled = false;
    /** The SMS page's link to the password page. */
    public final boolean showSwitchLogin = false;
    /** Null: the stock user agreement and privacy policy. */
    public final ProtocolConfig protocolConfig = null;
    public final String socialGuideBrandName = "";
    /** -1: the guide image of the layout. */
    public final int socialGuideImage = -1;
    /** Null: the new-user button as the layout has it. */
    public final NewUserConfig newUserConfig = null;

    private LoginConfig(Builder builder) {
        wechatAppId = builder.wechatAppId;
        weiboAppKey = builder.weiboAppKey;
        qqAppId = builder.qqAppId;
        appType = builder.appType;
        bgVideoUrl = builder.videoPath;
        sloganLayout = builder.sloganLayout;
    }

    public enum OneStepMode {
        /** The provider the server's gray-scale picks: FlyVerify or ShanYan. */
        AUTO,
        SHANYAN_ONLY
    }

    public enum PrimaryMethod {
        PHONE,
        WECHAT
    }

    /** Links of the agreement line under the sign-in buttons. */
    public static class ProtocolConfig {
        public String userAgreementUrl;
        public String privacyPolicyUrl;
    }

    /** Text and colour of the social guide's new-user button. */
    public static class NewUserConfig {
        public String title;
        public int color;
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
