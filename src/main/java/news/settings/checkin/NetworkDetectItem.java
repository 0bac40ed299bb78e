/*
 * Adds a settings row whose click starts NetworkDetectActivity through the constructor's context.
 * It uses an explicit intent that carries no extras.
 */
package news.settings.checkin;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.solvilix.core.apm.network.detect.NetworkDetectActivity;

import settingitem.SettingItem;

public class NetworkDetectItem extends SettingItem {
    public NetworkDetectItem(@NonNull Context context) {
        super(context);
        setContent(new Content("网络检测", "", false));
        setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick() {
                context.startActivity(new Intent(context, NetworkDetectActivity.class));
            }
        });
    }
}
