package sharing;

import android.app.Activity;
import android.content.Context;

import com.solvilix.biz.sharing.sdk.wechat.WechatShareHelper;

import share.ShareHelper;

/**
 * The sharing service the app registers with the Router: it makes a screen's share helper and
 * tells whether WeChat is there to share to.
 */
public class SharingService {

    public ShareHelper createShareHelper(Activity activity, String source) {
        return new ShareHelper(activity, source);
    }

    public boolean isWechatInstalled(Context context) {
        return new WechatShareHelper(context).isInstalled();
    }
}
