/*
 * Declares the sharing entry points: checking availability, creating a share callback for an
 * activity and source, creating QQ and WeChat APIs and a share view, and registering platform
 * handlers. The Weixin, WeChat, Weibo and QQ handlers each have their own register method, and all
 * take non-null arguments. createShareView takes a channel list, a listener and three boolean
 * display options and returns a Showable.
 */
package app.sharing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import app.display2.Showable;
import app.sharing2.ShareActivityDelegate;
import app.sharing2.ShareApi;
import com.solvilix.biz.sharing.sdk.qq.QqShareHandler;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareApi;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareHandler;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareHandler;
import share.api.EngineProvider;

import java.util.List;

public interface SharingSdk {
    ShareActivityDelegate createShareCallback(Activity activity, String source);

    boolean isShareAvailable(Context context);

    void registerWeixinHandler(@NonNull EngineProvider handler);

    void registerWechatCallback(@NonNull WechatShareHandler callback);

    void registerWeiboHandler(@NonNull WeiboShareHandler handler);

    void registerQqHandler(@NonNull QqShareHandler handler);

    ShareApi createQqApi(Activity activity);

    WechatShareApi createWechatApi(Context context);

    Showable createShareView(Context context, List<Integer> channels, Showable.Listener listener, boolean lastChannelShowTiming, boolean poster, boolean requestBlur);
}
