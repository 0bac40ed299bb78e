package account;

import android.content.Context;
import android.content.Intent;

/**
 * The account module's screens, looked up in the router by the screens that link to them.
 */
public interface AccountModuleUiService {

    Intent getAccountSettingIntent(Context context);
}
