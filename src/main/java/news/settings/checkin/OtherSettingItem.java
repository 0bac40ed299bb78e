/*
 * Adds a settings row whose click opens OtherSettingActivity with a plain explicit intent started
 * from the constructor's context.
 */
package news.settings.checkin;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.solvilix.news.setting.OtherSettingActivity;

import settingitem.SettingItem;

public class OtherSettingItem extends SettingItem {

    public OtherSettingItem(@NonNull Context context) {
        super(context);
        setContent(new Content("其他设置", "", false));
        setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick() {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // which is not set here.
                Intent intent = new Intent(context, OtherSettingActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
