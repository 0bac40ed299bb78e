package errors;

import android.content.Context;
import android.widget.Toast;

import app.common.ui.ErrorUtils;

import com.solvilix.base.android.AppHolder;

import java.io.IOException;

/**
 * The shared handling of request errors: a 404 is shown as a server failure and a network error
 * as a network failure. Returns false for any other error, which the caller then handles itself.
 */
public class ErrorHandler {

    public static boolean handle(Throwable error) {
        if (error == null) {
            return false;
        }
        Context context = AppHolder.getContext();
        if (ErrorUtils.getHttpCode(error) == 404) {
            Toast.makeText(context, "服务器开小差了，请稍后再试", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (error instanceof IOException) {
            Toast.makeText(context, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
