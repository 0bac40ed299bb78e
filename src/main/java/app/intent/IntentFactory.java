/*
 * Builds Intents for a given key, or a default Intent, from a Context.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface IntentFactory {
    Intent createIntent(Context context, String key);
    Intent createDefaultIntent(Context context);
}
