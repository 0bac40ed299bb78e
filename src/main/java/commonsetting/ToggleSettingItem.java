package commonsetting;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import item.SettingItem;

/**
 * A settings row the host builds with visible false on this screen: it takes no room.
 */
public class ToggleSettingItem implements SettingItem {

    private final View view;

    public ToggleSettingItem(@NonNull Context context, boolean visible) {
        view = new FrameLayout(context);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getView() {
        return view;
    }
}
