package oneclick;

import android.app.Activity;

/**
 * The provider before the ShanYan SDK has started and registered its own: not enabled, and a page
 * asked for anyway fails as unavailable.
 */
public class DefaultShanyanProvider implements ShanyanProvider {
    private static final int CODE_UNAVAILABLE = -1;

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public void openLoginPage(Activity activity, String switchText, Callback callback) {
        callback.onFailure(CODE_UNAVAILABLE, "one-click login not available");
    }

    @Override
    public boolean isServiceUnavailable(int errorCode) {
        return errorCode == CODE_UNAVAILABLE;
    }

    @Override
    public boolean isUserCancelled(int errorCode) {
        return false;
    }
}
