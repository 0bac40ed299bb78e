package oneclick;

import android.app.Activity;

/**
 * One-click sign-in through the carrier by ShanYan: opens the SDK's page with the masked number
 * and reports the token.
 */
public interface ShanyanLogin {

    String getAppName();

    /**
     * switchText is the label of the page's "use another number" link.
     */
    void openLoginPage(Activity activity, String switchText, Callback callback);

    /** The SDK or the carrier can't serve one-click sign-in on this device. */
    boolean isServiceUnavailable(int errorCode);

    boolean isUserCancelled(int errorCode);

    interface Callback {
        void onFailure(int errorCode, String msg);

        void onSwitchNumber();

        void onPageShown();

        void onSuccess(String accessToken);
    }
}
