/*
 * Keeps a set of registered dialogs, so registering the same dialog twice stores it once. The set
 * is used to dismiss every showing dialog, or all but one.
 */
package app.dialog2;

import java.util.HashSet;
import java.util.Set;

import wswindow.BaseWsDialog;

public class PopupManager {
    private final Set<BaseWsDialog<?>> dialogs = new HashSet<>();

    /**
     * Returns true only if at least one dialog was showing and got dismissed.
     */
    public boolean dismissAll() {
        boolean dismissed = false;
        for (BaseWsDialog<?> dialog : this.dialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dismissed = true;
            }
        }
        return dismissed;
    }

    public void dismissOthers(BaseWsDialog<?> baseWsDialog) {
        for (BaseWsDialog<?> dialog : this.dialogs) {
            if (dialog != baseWsDialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void register(BaseWsDialog<?> baseWsDialog) {
        this.dialogs.add(baseWsDialog);
    }
}
