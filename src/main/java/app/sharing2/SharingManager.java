package app.sharing2;

import android.content.Intent;

import com.solvilix.biz.sharing.sdk.qq.QqShare;
import com.solvilix.biz.sharing.sdk.wechat.WechatShare;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShare;

import image.ImageSaver;
import lifecycle.Handle;

/**
 * One accessor per share channel plus image saving and clipboard; onActivityResult keeps the
 * Activity callback's signature.
 */
public interface SharingManager {

    WechatShare getWechatShare();

    QqShare getQqShare();

    WeiboShare getWeiboShare();

    ImageSaver getImageSaver();

    Handle getClipboardShare();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();

}
