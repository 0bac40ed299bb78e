/*
 * Adds a settings row whose click opens the reading settings screen. The intent comes from
 * NewsReadingSettingsActivity.createIntent and is not built locally.
 */
package news.settings.checkin;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solvilix.news.setting.reading.NewsReadingSettingsActivity;

import settingitem.SettingItem;

public class ReadingSettingItem extends SettingItem {

    public ReadingSettingItem(@NonNull Context context) {
        super(context);
        setContent(new Content("阅读设置", "", false));
        setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick() {
                context.startActivity(NewsReadingSettingsActivity.createIntent(context));
            }
        });
    }
}
