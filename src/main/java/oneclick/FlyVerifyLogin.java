package oneclick;

import android.app.Activity;

/**
 * One-click sign-in through the carrier by FlyVerify (MOB): pre-verifies, shows the SDK's page and
 * reports the tokens.
 */
public interface FlyVerifyLogin {

    String getAppName();

    void verify(Activity activity, Callback callback);

    interface Callback {
        void onVerified(String mobToken, String operator, String providerToken);

        void onPreVerifyFailed(int errorCode, String msg);

        void onSwitchNumber();

        void onFailure(int errorCode, String msg);

        void onCanceled();

        void onPageShown();
    }
}
