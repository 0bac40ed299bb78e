/*
 * Bundles, for one activity, a helper per share channel, one image helper that serves as both
 * bitmap saver and sharing manager, and an engine that is never null. The getters return the same
 * instances for the delegate's whole lifetime, and release() frees only the image helper.
 */
package app.sharing2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.solvilix.biz.sharing.sdk.qq.QZoneShareHelper;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareHelper;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareHelper;

import platform.PlatformHelper;
import share.api.Engine;
import share.api.NoopEngineProvider;

/**
 * The per-screen share helpers of one activity. Shares go out through the clients' send screens,
 * which answer nothing back, so the lifecycle calls have nothing to do.
 */
public class DefaultShareDelegate implements ShareActivityDelegate {

    private final WechatShareHelper wechatHelper;
    private final WeiboShareHelper weiboHelper;
    private final QZoneShareHelper qqHelper;
    /**
     * One ShareImageHelper backs both getImageHelper and getSharingManager, so work done through
     * either goes to the same object.
     */
    private final ShareImageHelper imageHelper;
    private final Engine xhsHelper;

    public DefaultShareDelegate(Activity activity, Engine xhsHelper) {
        this.wechatHelper = new WechatShareHelper(activity);
        this.weiboHelper = new WeiboShareHelper(activity);
        this.qqHelper = new QZoneShareHelper(activity);
        this.imageHelper = new ShareImageHelper(activity);
        // Null is swapped for a no-op engine so that getPermissionHelper can keep its @NonNull
        // promise and callers need no null check.
        this.xhsHelper = xhsHelper != null ? xhsHelper : new NoopEngineProvider.NoopEngine();
    }

    @Override
    public WechatShareHelper getWechatHelper() {
        return wechatHelper;
    }

    @Override
    public WeiboShareHelper getWeiboHelper() {
        return weiboHelper;
    }

    @Override
    public QZoneShareHelper getQqHelper() {
        return qqHelper;
    }

    @Override
    public BitmapSaver getImageHelper() {
        return imageHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public PlatformHelper getSharingManager() {
        return imageHelper;
    }

    @NonNull
    @Override
    public Engine getPermissionHelper() {
        return xhsHelper;
    }

    @Override
    public boolean canHandle(Context context, String permission) {
        // Only reports whether the permission is already granted; it requests nothing, so a caller
        // that needs the permission must ask for it separately.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void release() {
        // Only the image helper is released; the channel helpers and the engine are left as they
        // are.
        imageHelper.release();
    }
}
