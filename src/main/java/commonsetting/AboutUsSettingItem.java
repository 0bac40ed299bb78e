/*
 * Builds the about section: one row with a label and the installed app's version name, read from
 * the package manager when the section is constructed.
 */
package commonsetting;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import header.SettingHeader;
import settingitem.SettingItem;

/**
 * About section: one row with the installed version name.
 */
public class AboutUsSettingItem extends SettingHeader {

    public AboutUsSettingItem(@NonNull Context context) {
        super(context);
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            // The running package always exists.
        }
        SettingItem row = new SettingItem(context) {
        };
        // An empty string stands in when the lookup throws or the package has no version name, so
        // the row never receives null.
        row.setContent(new SettingItem.Content("当前版本", versionName == null ? "" : versionName, false));
        addRow(row.getView());
    }
}
