package app.teenager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solvilix.biz.teenager.TeenagerLockActivity;
import com.solvilix.biz.teenager.TeenagerManager;

/**
 * The app's checks of teenager mode: the stored switch of TeenagerManager, the time lock that
 * applies while the mode is on, and the unlock screen.
 */
public final class TeenagerGuard {

    private TeenagerGuard() {
    }

    public static boolean isTeenagerModeEnabled(Context context) {
        TeenagerManager.setApplication((Application) context.getApplicationContext());
        TeenagerManager.getInstance().refresh(null);
        return TeenagerManager.getInstance().isEnabled();
    }

    /** The time limit applies while teenager mode is on. */
    public static boolean isTeenagerLocked(Context context) {
        return isTeenagerModeEnabled(context);
    }

    public static Intent createUnlockIntent(Context context, String hint) {
        return TeenagerLockActivity.createUnlockIntent(context, hint);
    }

    /** Hides the view while teenager mode is on; true when it was hidden. */
    public static boolean hideIfTeenager(Activity activity, View view) {
        if (!isTeenagerModeEnabled(activity)) {
            return false;
        }
        view.setVisibility(View.GONE);
        return true;
    }
}
