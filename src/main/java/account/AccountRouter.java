package account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.account.login.LoginActivity;

/**
 * Opens the account screens.
 */
public class AccountRouter {

    /**
     * Opens the login screen; from a context that is no activity it starts in a new task.
     */
    public static void startLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
