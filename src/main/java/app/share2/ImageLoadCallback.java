/*
 * Receives the cover bitmap loaded for a WeChat link share and compresses it with 32 * 1024
 * (32768) as the size argument. It hands the bytes to a WechatLinkCallback, which completes the
 * share. The fields carry the manager, content, target URL and timeline flag into that second
 * step.
 */
package app.share2;

import android.graphics.Bitmap;

import com.solvilix.biz.reading.model.biz.ShareData;

import app.sharing2.BitmapSaver;

class ImageLoadCallback implements BitmapSaver.BitmapLoadCallback {
    final ShareManager shareManager;
    final ShareData.ShareContent content;
    final String target;
    final boolean inTimeline;

    ImageLoadCallback(ShareManager shareManager, ShareData.ShareContent content, String target,
                      boolean inTimeline) {
        this.shareManager = shareManager;
        this.content = content;
        this.target = target;
        this.inTimeline = inTimeline;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        shareManager.shareService.getSharingManager()
                .compressBitmap(bitmap, 32 * 1024, new WechatLinkCallback(this));
    }

    @Override
    public void onFailure(Throwable t) {
        // If loading fails, the progress dialog opened by shareLinkToWechat is closed and a
        // failure toast is shown. No share is attempted.
        shareManager.activity.dismissProgressDialog();
        shareManager.activity.showToast("分享失败");
    }
}
