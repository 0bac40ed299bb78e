package collins;

import android.content.Context;
import android.content.Intent;

/**
 * Router service that opens the settings of a dictionary applet ("collins"), registered with the
 * Router by the module that has the screen.
 */
public interface CollinsDictionaryActivity {

    Intent createIntent(Context context, String appletName);
}
