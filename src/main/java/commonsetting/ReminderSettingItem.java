package commonsetting;

import android.content.Context;

import androidx.annotation.NonNull;

import app.intent.IntentFactory;
import header.SettingHeader;
import router.Router;
import settingitem.SettingItem;

/**
 * Reminder section: one row that opens the reminder settings, the default screen of the
 * IntentFactory service registered in the router.
 */
public class ReminderSettingItem extends SettingHeader {

    public ReminderSettingItem(@NonNull Context context) {
        super(context);
        SettingItem row = new SettingItem(context) {
        };
        row.setContent(new SettingItem.Content("学习提醒", "", false));
        row.setClickListener(() -> {
            IntentFactory factory = Router.getInstance().getService(IntentFactory.class);
            context.startActivity(factory.createDefaultIntent(context));
        });
        addRow(row.getView());
    }
}
