/*
 * Groups per-target share helpers, a BitmapSaver and a clipboard Handle behind one interface that
 * also takes activity results and a release call.
 */
package app.sharing2;

import android.content.Intent;

import com.solvilix.biz.sharing.sdk.qq.QZoneShareHelper;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareHelper;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareHelper;

import lifecycle.Handle;

public interface SharingManager {

    WechatShareHelper getWechatShare();

    QZoneShareHelper getQqShare();

    WeiboShareHelper getWeiboShare();

    BitmapSaver getImageSaver();

    Handle getClipboardShare();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();

}
