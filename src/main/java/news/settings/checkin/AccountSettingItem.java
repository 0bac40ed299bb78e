/*
 * Adds an account-settings row. Its click asks the router for AccountModuleUiService and starts
 * the account settings intent that this service builds for the host activity.
 */
package news.settings.checkin;

import android.content.Context;

import androidx.annotation.NonNull;

import account.AccountModuleUiService;
import router.Router;
import settingitem.SettingItem;

public class AccountSettingItem extends SettingItem {
    public AccountSettingItem(@NonNull Context context) {
        super(context);
        setContent(new Content("账号设置", "", false));
        setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick() {
                // The service is looked up again on every click and is not cached.
                AccountModuleUiService accountModuleUiService = Router.getInstance().getService(AccountModuleUiService.class);
                activity.startActivity(accountModuleUiService.getAccountSettingIntent(activity));
            }
        });
    }
}
