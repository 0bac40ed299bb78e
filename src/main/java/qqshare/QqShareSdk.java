package qqshare;

import android.content.Context;

/**
 * How the QQ channel shares. Shares go to the QQ (or TIM) client's own send screen, so a client is
 * always needed.
 */
public final class QqShareSdk {

    private QqShareSdk() {
    }

    public static boolean requiresClient(Context context) {
        return true;
    }
}
