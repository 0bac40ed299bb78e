package item;

import android.view.View;

/**
 * One row (or block of rows) of a settings screen; the screen adds getView() to its container.
 */
public interface SettingItem {
    View getView();
}
