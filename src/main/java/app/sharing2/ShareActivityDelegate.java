/*
 * Declares the object that takes over an Activity's sharing work: accessors for the per-target
 * share helpers, a BitmapSaver for images and a permission Engine, together with callbacks named
 * after Activity lifecycle and result methods and a release step.
 */
package app.sharing2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.solvilix.biz.sharing.sdk.qq.QZoneShareHelper;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareHelper;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareHelper;

import platform.PlatformHelper;
import share.api.Engine;

public interface ShareActivityDelegate {

    WechatShareHelper getWechatHelper();

    WeiboShareHelper getWeiboHelper();

    QZoneShareHelper getQqHelper();

    BitmapSaver getImageHelper();

    void onCreate(Bundle savedInstanceState);

    void onNewIntent(Intent intent);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    PlatformHelper getSharingManager();

    @NonNull
    Engine getPermissionHelper();

    boolean canHandle(Context context, String permission);


    void release();

}
