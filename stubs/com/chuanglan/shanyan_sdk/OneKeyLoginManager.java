// Stand-in for the ShanYan one-click login SDK (not served by any registry): one-click login is
// unavailable here, so every request answers with a failure code and no token.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    private static final int UNAVAILABLE = -1;
    private static final String UNAVAILABLE_MESSAGE = "one-click login unavailable";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        listener.getInitStatus(UNAVAILABLE, UNAVAILABLE_MESSAGE);
    }

    public void setTimeOutForPreLogin(int timeoutMillis) {
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(UNAVAILABLE, UNAVAILABLE_MESSAGE);
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
    }

    /**
     * The login listener is never called here, so no token ever arrives; the SDK calls it once the
     * user acts on the auth page.
     */
    public void openLoginAuth(boolean privacyChecked, OpenLoginAuthListener openListener,
            OneKeyLoginListener loginListener) {
        openListener.getOpenLoginAuthStatus(UNAVAILABLE, UNAVAILABLE_MESSAGE);
    }

    public void finishAuthActivity() {
    }

    public void clearScripCache(Context context) {
    }
}
