package app.module;

import android.content.Context;
import android.content.Intent;

import app.intent.IntentFactory;

/**
 * IntentFactory registered by RouterModule. A key names the activity class to open; the default
 * intent opens the reminder (notification) settings screen.
 */
public class DefaultIntentFactory implements IntentFactory {

    private static final String DEFAULT_SCREEN =
        "com.solvilix.news.setting.notification.NotificationSettingActivity";

    @Override
    public Intent createIntent(Context context, String key) {
        return new Intent().setClassName(context, key);
    }

    @Override
    public Intent createDefaultIntent(Context context) {
        return createIntent(context, DEFAULT_SCREEN);
    }
}
