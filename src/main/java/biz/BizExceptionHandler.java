package biz;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.solvilix.base.android.AppContextHolder;

/**
 * Tells the user about a request that failed, with a short toast of the error's message.
 */
public final class BizExceptionHandler {

    private BizExceptionHandler() {
    }

    public static void handle(Throwable error) {
        Context context = AppContextHolder.getContext();
        String message = error.getMessage();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
