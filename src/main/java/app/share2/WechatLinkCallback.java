/*
 * Finishes a WeChat link share once the thumbnail bytes are ready. It reads the title,
 * description, target URL and timeline flag from the ImageLoadCallback it wraps.
 */
package app.share2;

import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;

import app.sharing2.BitmapSaver;

class WechatLinkCallback implements BitmapSaver.ByteArrayCallback {
    final ImageLoadCallback imageLoadCallback;

    WechatLinkCallback(ImageLoadCallback imageLoadCallback) {
        this.imageLoadCallback = imageLoadCallback;
    }

    @Override
    public void onSuccess(byte[] thumbnail) {
        // The dialog is dismissed before sharing so it does not stay over the WeChat hand-off.
        imageLoadCallback.shareManager.activity.dismissProgressDialog();
        imageLoadCallback.shareManager.shareService.getWechatHelper()
                .share(WechatShareData.createLinkShare(imageLoadCallback.content.title,
                        imageLoadCallback.content.description,
                        imageLoadCallback.target, thumbnail,
                        imageLoadCallback.inTimeline));
    }

    @Override
    public void onFailure(Throwable t) {
        // On compression failure only the dialog is closed. Unlike ImageLoadCallback.onFailure, no
        // toast tells the user.
        imageLoadCallback.shareManager.activity.dismissProgressDialog();
    }
}
