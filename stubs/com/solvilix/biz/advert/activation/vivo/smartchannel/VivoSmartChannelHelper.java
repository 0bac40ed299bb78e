// Stand-in for vivo's app-store install-referrer ("smart channel") service, which only vivo devices have: there is no referrer here, so the callback gets null.
package com.solvilix.biz.advert.activation.vivo.smartchannel;

import android.content.Context;

public class VivoSmartChannelHelper {

    public static void requestInfo(Context context, InfoCallback callback) {
        callback.onInfo(null);
    }

    public interface InfoCallback {
        void onInfo(Info info);
    }

    public static class Info {
        public String rawValue;
    }
}
