/*
 * Implements the SharingSdk contract: it stores the handlers that modules register, builds a
 * per-activity share delegate from the stored engine provider, hands out channel helpers, and
 * builds the channel dialog after checking which client packages are installed. The provider must
 * be registered before createShareCallback for a delegate to get a real engine; otherwise the
 * delegate receives null and DefaultShareDelegate puts a no-op engine in its place.
 */
package app.sharing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.solvilix.biz.sharing.sdk.ShareIntents;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareHelper;
import com.solvilix.biz.sharing.sdk.qq.QqShareHandler;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareApi;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareHandler;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareHelper;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareHandler;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareHelper;

import java.util.List;

import app.display2.Showable;
import app.sharing2.DefaultShareDelegate;
import app.sharing2.ShareActivityDelegate;
import app.sharing2.ShareApi;
import share.api.EngineProvider;

/**
 * The app's SharingSdk: share helpers per activity, the registered handlers, and the channel
 * picker (a channel whose client is missing shows greyed).
 */
public class DefaultSharingSdk implements SharingSdk {

    /**
     * Set by registerWeixinHandler and read each time a delegate is created, so registering later
     * only affects delegates created afterwards.
     */
    private EngineProvider xhsProvider;
    private WechatShareHandler wechatHandler;
    private WeiboShareHandler weiboHandler;
    private QqShareHandler qqHandler;

    @Override
    public ShareActivityDelegate createShareCallback(Activity activity, String source) {
        // The provider's factory is asked for a new engine on every call; with no provider
        // registered, null is passed and the delegate substitutes its no-op engine.
        return new DefaultShareDelegate(activity, xhsProvider == null ? null : xhsProvider.getFactory().create());
    }

    /**
     * Whether the WeChat client is on the device.
     */
    @Override
    public boolean isShareAvailable(Context context) {
        return ShareIntents.isInstalled(context, WechatShareHelper.PACKAGE);
    }

    @Override
    public void registerWeixinHandler(@NonNull EngineProvider handler) {
        xhsProvider = handler;
    }

    @Override
    public void registerWechatCallback(@NonNull WechatShareHandler callback) {
        wechatHandler = callback;
    }

    @Override
    public void registerWeiboHandler(@NonNull WeiboShareHandler handler) {
        weiboHandler = handler;
    }

    @Override
    public void registerQqHandler(@NonNull QqShareHandler handler) {
        qqHandler = handler;
    }

    @Override
    public ShareApi createQqApi(Activity activity) {
        return new QZoneShareHelper(activity);
    }

    @Override
    public WechatShareApi createWechatApi(Context context) {
        return new WechatShareHelper(context);
    }

    @Override
    public Showable createShareView(Context context, List<Integer> channels, Showable.Listener listener, boolean lastChannelShowTiming, boolean poster, boolean requestBlur) {
        // Install checks run each time the dialog is built, so a client installed while the app is
        // running is seen the next time. The flag for the QZoneShareHelper channel is true if
        // either of its two packages is present, and the three flags are passed to the dialog in
        // this order.
        return new sharing.ShareDialog(context, channels, listener,
                ShareIntents.isInstalled(context, WechatShareHelper.PACKAGE),
                ShareIntents.isInstalled(context, QZoneShareHelper.PACKAGE) || ShareIntents.isInstalled(context, QZoneShareHelper.ALT_PACKAGE),
                ShareIntents.isInstalled(context, WeiboShareHelper.PACKAGE));
    }
}
