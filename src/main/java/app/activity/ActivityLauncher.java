/*
 * Declares launching a URL from an Activity with options, and cancelling.
 */
package app.activity;

import android.app.Activity;

public interface ActivityLauncher {

    interface LaunchOptions {
    }

    void launch(Activity activity, LaunchOptions launchOptions, String url);

    void cancel();
}
