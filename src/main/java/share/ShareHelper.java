package share;

import android.app.Activity;

import app.sharing2.ShareImageHelper;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareHelper;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareHelper;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareHelper;

/**
 * One screen's share channels (WeChat, Weibo, QZone) and the loader of link-share thumbnails;
 * each is made on first use. source names the screen the shares come from.
 */
public class ShareHelper {

    private final Activity activity;
    private final String source;
    private WechatShareHelper wechat;
    private WeiboShareHelper weibo;
    private QZoneShareHelper qzone;
    private ShareImageHelper thumbLoader;

    public ShareHelper(Activity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    public WechatShareHelper wechat() {
        if (wechat == null) {
            wechat = new WechatShareHelper(activity);
        }
        return wechat;
    }

    public WeiboShareHelper weibo() {
        if (weibo == null) {
            weibo = new WeiboShareHelper(activity);
        }
        return weibo;
    }

    public QZoneShareHelper qzone() {
        if (qzone == null) {
            qzone = new QZoneShareHelper(activity);
        }
        return qzone;
    }

    public ShareImageHelper thumbLoader() {
        if (thumbLoader == null) {
            thumbLoader = new ShareImageHelper(activity);
        }
        return thumbLoader;
    }

    /**
     * Drops the channels and their listeners, so nothing is told of a share after the screen ends.
     */
    public void release() {
        if (wechat != null) {
            wechat.setListener(null);
        }
        if (weibo != null) {
            weibo.setListener(null);
        }
        if (qzone != null) {
            qzone.setListener(null);
        }
        if (thumbLoader != null) {
            thumbLoader.release();
        }
        wechat = null;
        weibo = null;
        qzone = null;
        thumbLoader = null;
    }
}
