package collins;

import android.content.Context;
import android.content.Intent;

/**
 * Router service that opens the page of a dictionary applet ("collins"), where it is bought;
 * NewsBootInitializer registers it.
 */
public interface CollinsDictionaryActivity {

    Intent createIntent(Context context, String appletName);
}
