/*
 * Lazily creates one shared holder of a mutable dialog list. getInstance is synchronized, so
 * concurrent first calls build only one instance.
 */
package dialog2;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

public class DialogManager {

    private final List<Dialog> dialogs = new ArrayList<>();

    private static DialogManager instance;

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public List<Dialog> getDialogs() {
        return dialogs;
    }
}
