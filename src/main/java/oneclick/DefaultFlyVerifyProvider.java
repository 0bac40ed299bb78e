package oneclick;

import android.app.Activity;

/**
 * The provider before the FlyVerify SDK has started and registered its own: not enabled, and a
 * verification asked for anyway fails at pre-verify.
 */
public class DefaultFlyVerifyProvider implements FlyVerifyProvider {

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public void verify(Activity activity, Callback callback) {
        callback.onPreVerifyFailed(-1, "one-click login not available");
    }
}
