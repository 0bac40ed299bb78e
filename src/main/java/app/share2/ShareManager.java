/*
 * Drives sharing from one activity to QQ, WeChat, Weibo and Xiaohongshu through a routed share
 * service. The constructor builds that service, registers a result listener that shows toasts, and
 * ties release of the service to the activity's destruction. Each share method first checks that
 * the client is installed. Image shares on API 28 and below also check storage permission, asking
 * the user and requesting it with code 11 before giving up. Link shares with covers load the
 * bitmap asynchronously behind a progress dialog, which every result callback dismisses.
 */
package app.share2;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.solvilix.base.android.AppHolder;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.reading.extensions.PackageExtKt;
import com.solvilix.biz.reading.model.biz.ShareData;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;

import java.util.List;

import app.reading.res.ReadingStringIds;
import app.sharing.SharingSdk;
import app.sharing2.BitmapSaver;
import app.sharing2.ShareActivityDelegate;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import router.Router;
import qqshare.QqShareSdk;
import share.api.Engine;
import album.AlbumSaver;

public class ShareManager {

    /**
     * The permission check passes only when both entries are granted.
     */
    private static final String[] STORAGE_PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE };
    /**
     * Both fields are package-private, so ImageLoadCallback and WechatLinkCallback can reach the
     * dialogs and helpers through this manager.
     */
    ShareActivityDelegate shareService;
    BizActivity activity;

    public ShareManager(BizActivity activity) {
        initLifecycle(activity);
    }

    private void initLifecycle(BizActivity activity) {
        // The service is created once per manager for the given activity, under the
        // "biz_reading_share" key.
        shareService = Router.getInstance()
                .getService(SharingSdk.class)
                .createShareCallback(activity, "biz_reading_share");
        shareService.getPermissionHelper().setListener(new ShareCallback());
        this.activity = activity;
        // On ON_DESTROY the share service is released, so this manager must not be used after its
        // activity is destroyed.
        this.activity.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> onLifecycleEvent(owner, event));
    }

    /**
     * Returns true as soon as any one storage permission is not granted.
     */
    private boolean lacksStoragePermission(Context context) {
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager
                    .PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs after a permission request. It only warns if a permission is still missing, so a
     * granted request stays silent.
     */
    private void showPermissionError() {
        if (lacksStoragePermission(activity)) {
            Toast.makeText(activity.getApplicationContext(), "获取存储权限失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void onLifecycleEvent(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            shareService.release();
        }
    }

    public boolean isShareAvailable(String shareChannel) {
        return shareService.canHandle(activity, shareChannel);
    }

    public boolean isQQAvailable() {
        // QQ counts as available if either the main client or the alternate client is installed.
        return shareService.getQqHelper().isInstalled() || shareService.getQqHelper().isAltClientInstalled();
    }

    public boolean isWechatAvailable() {
        return shareService.getWechatHelper().isInstalled();
    }

    public boolean isWeiboAvailable() {
        return shareService.getWeiboHelper().isInstalled();
    }

    public boolean isXhsAvailable() {
        // Xiaohongshu has no helper on the service, so availability is a direct package check.
        return PackageExtKt.isPackageInstalled("com.xingin.xhs", activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        shareService.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        shareService.onNewIntent(intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 11 is the request code used by both image-share permission prompts. Other codes are
        // ignored here.
        if (requestCode == 11) {
            showPermissionError();
        }
    }

    /**
     * Puts the link on the clipboard; false when there is no clipboard service to take it.
     */
    public boolean copyLink(String link) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
        return true;
    }

    public void shareLinkToQQ(ShareData.ShareContent content, String url) {
        // Defaults to sharing to QZone, with isZone set to true.
        shareLinkToQQ(content, url, true);
    }

    public void shareLinkToQQ(ShareData.ShareContent content, String url, boolean isZone) {
        // The install check applies only when QqShareSdk reports that a client is required.
        // Otherwise the share proceeds without one.
        if (QqShareSdk.requiresClient(activity) && !isQQAvailable()) {
            activity.showToast("请安装QQ客户端");
            return;
        }
        shareService.getQqHelper().share(QZoneShareData.createLinkShare(content.title,
                content.description, url, content.imageUrl, isZone));
    }

    public void shareImageToQQ(String path) {
        shareImageToQQ(path, true);
    }

    public void shareImageToQQ(String path, boolean isZone) {
        if (QqShareSdk.requiresClient(activity) && !isQQAvailable()) {
            activity.showToast("请安装QQ客户端");
            return;
        }
        // On API 28 and below, a missing storage permission stops the share. A confirm dialog
        // requests the permission with code 11, and the user has to start the share again
        // afterwards.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && lacksStoragePermission(activity)) {
            ConfirmDialog.show(activity, ReadingStringIds.biz_reading_permission_desc_storage, new Function0 < Unit >() {

                @Override
                public Unit invoke() {
                    ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 11);
                    return null;
                }
            });
            return;
        }

        // filePath only confirms that AlbumSaver produced a path; the QQ share itself is given the
        // original path.
        String filePath = AlbumSaver.getAlbumPath(activity, path);
        if (!TextUtils.isEmpty(filePath)) {
            shareService.getQqHelper().share(QZoneShareData.createImageShare("", path, isZone));
        } else {
            activity.showToast("图片保存失败");
        }
    }

    public void shareLinkToWechat(ShareData.ShareContent content, String url, boolean isTimeline) {
        if (!isWechatAvailable()) {
            activity.showToast("请安装微信客户端");
            return;
        }
        activity.showProgressDialog("正在分享");
        // The progress dialog stays open until ImageLoadCallback.onFailure or a WechatLinkCallback
        // result dismisses it.
        ImageLoadCallback callback = new ImageLoadCallback(this, content, url, isTimeline);
        shareService.getSharingManager().loadBitmap(content.imageUrl, callback);
    }

    public void shareImageToWechat(String path, boolean isTimeline) {
        if (!isWechatAvailable()) {
            activity.showToast("请安装微信客户端");
            return;
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && lacksStoragePermission(activity)) {
            ConfirmDialog.show(activity, ReadingStringIds.biz_reading_permission_desc_storage, new Function0 < Unit >() {

                @Override
                public Unit invoke() {
                    ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 11);
                    return null;
                }
            });
            return;
        }
        // needsFileProvider picks between a Uri string granted to WeChat and an album path. A null
        // or empty result in either case ends in the save-failed toast.
        String filePath = ShareImages.getImagePath(activity, path, shareService.getWechatHelper().needsFileProvider());
        if (!TextUtils.isEmpty(filePath)) {
            shareService.getWechatHelper().share(WechatShareData.createImageShare(filePath, isTimeline));
        } else {
            activity.showToast("图片保存失败");
        }
    }

    public void shareLinkToWeibo(ShareData.ShareContent content, String url) {
        // Unlike the QQ and WeChat paths, there is no install check here. The cover loads
        // asynchronously, and the dialog is closed on both success and failure.
        activity.showProgressDialog("正在分享");
        BitmapSaver.BitmapLoadCallback callback = new BitmapSaver.BitmapLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                activity.dismissProgressDialog();
                shareService.getWeiboHelper().share(WeiboShareData.create(content.topic, content.title,
                        url, bitmap));
            }

            @Override
            public void onFailure(Throwable t) {
                activity.dismissProgressDialog();
                activity.showToast("分享失败");
            }
        };
        shareService.getSharingManager().loadBitmap(content.imageUrl, callback);
    }

    public void shareDefaultToWeibo(String imageFile) {
        String package_name = activity.getPackageName();
        // Only these two package names trigger a share, each with its own topic and description.
        // Any other package does nothing.
        if (TextUtils.equals(package_name, "com.solvilix.news")) {
            shareToWeibo(imageFile, "海螺读书", "海螺读书，陪你用英文看世界。");
        } else if (TextUtils.equals(package_name, "com.codetime")) {
            shareToWeibo(imageFile, "海螺代码", "带你打开编程世界的大门");
        }
    }

    public void shareToWeibo(String imageFile, String topic, String description) {
        // No progress dialog or callback is used here: the bitmap is returned directly and shared
        // with an empty URL.
        Bitmap bitmap = shareService.getSharingManager().loadBitmapSync(imageFile);
        shareService.getWeiboHelper()
                .share(WeiboShareData.create(topic, description, "", bitmap));
    }

    public void shareToXhs(List < String > imageFiles, String content, String topic) {
        if (!isXhsAvailable()) {
            activity.showToast("请安装小红书客户端");
            return;
        }
        // The outcome is reported through the ShareCallback registered in initLifecycle.
        shareService.getPermissionHelper()
                .start(activity, content, topic, imageFiles);
    }

    /**
     * Maps share-engine events to toasts shown with the application context, so they do not depend
     * on the activity still being alive.
     */
    private static class ShareCallback implements Engine.EngineListener2 {
        @Override
        public void onPartialResult(String channel) {
            Toast.makeText(AppHolder.getAppContext(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onReady() {
            Toast.makeText(AppHolder.getAppContext(), "请安装小红书客户端", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(String channel, int code, String msg, @Nullable Throwable e) {
            // Errors with a null or empty message produce no toast.
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(AppHolder.getAppContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onResult(String channel) {
            Toast.makeText(AppHolder.getAppContext(), "分享取消", Toast.LENGTH_SHORT).show();
        }
    }
}
