package com.solvilix.news.common.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareHelper;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;

import java.io.File;
import java.util.Collections;

import app.sharing.SharingSdk;
import app.sharing2.ShareActivityDelegate;
import router.Router;

/**
 * Shares a picture saved on the device to WeChat (friend or moments), Weibo or QZone for one
 * screen, through the share SDK's delegate for that screen; the screen hands its activity results
 * and new intents on, and releases it when it goes away.
 */
public class ShareHelper {

    private final ShareActivityDelegate delegate;

    public ShareHelper(Activity activity) {
        delegate = Router.getInstance().getService(SharingSdk.class).createShareCallback(activity, "sharing_web");
    }

    public boolean isWechatEnabled() {
        return delegate.getWechatHelper().isAvailable();
    }

    public boolean isQzoneEnabled() {
        QZoneShareHelper qq = delegate.getQqHelper();
        return qq.isInstalled() || qq.isAltClientInstalled();
    }

    public boolean isWeiboEnabled() {
        return delegate.getWeiboHelper().isAvailable();
    }

    /**
     * isFriend true sends to a WeChat friend, false to moments.
     */
    public void shareToWechat(String imagePath, boolean isFriend) {
        delegate.getWechatHelper().share(WechatShareData.createImageShare(imagePath, isFriend));
    }

    public void shareToWeibo(String imagePath) {
        delegate.getWeiboHelper().share(WeiboShareData.create(Collections.<String>emptyList(), "", "",
                Collections.singletonList(Uri.fromFile(new File(imagePath)))));
    }

    public void shareToQzone(String imagePath) {
        delegate.getQqHelper().share(QZoneShareData.createImageShare("", imagePath, false));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        delegate.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        delegate.onNewIntent(intent);
    }

    public void release() {
        delegate.release();
    }
}
