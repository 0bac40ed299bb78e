/*
 * Turns network and response failures into an error body, HTTP status, parsed error object or
 * display message. HttpException is first converted to a RespException via ExceptionUtils. A
 * RespException is read directly, and any other throwable yields null, -1 or its own message.
 */
package app.common.ui;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.resp.v3.ErrorBody;
import com.solvilix.base.http.resp.v3.ExceptionUtils;
import com.solvilix.base.http.resp.v3.RespException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * <p/>
 * Desc: 错误帮助方法类
 * <p/>
 */
public class ErrorUtils {

    /**
     * Only HttpException and RespException carry a body; every other throwable, including null,
     * gives null.
     */
    public static ErrorBody getErrorBody(Throwable ex) {
        if (ex instanceof HttpException) {
            final RespException exception = ExceptionUtils.createRespException((HttpException) ex);
            return exception.getErrorBody();
        } else if (ex instanceof RespException) {
            final RespException exception = (RespException) ex;
            return exception.getErrorBody();
        }
        return null;
    }

    /**
     * Maps the body's "errors" JSON onto clazz; it returns null when there is no body or when
     * Model.create throws, after printing the stack trace.
     */
    public static <T> T parseErrors(Throwable throwable, Class<T> clazz) {
        final ErrorBody errorBody = getErrorBody(throwable);
        if (errorBody == null) {
            return null;
        }
        final JsonElement errors = errorBody.getErrors();
        try {
            return Model.create(errors, clazz);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Returns -1 for any throwable that is neither an HttpException nor a RespException, including
     * null.
     */
    public static int getHttpCode(Throwable ex) {
        if (ex instanceof HttpException) {
            return ((HttpException) ex).code();
        } else if (ex instanceof RespException) {
            return ((RespException) ex).getHttpCode();
        }
        return -1;
    }

    /**
     * A null throwable gets a fixed explanatory text, and a null message from any source becomes
     * an empty string, so callers never receive null.
     */
    public static String getErrorMessage(@Nullable Throwable throwable) {
        if (throwable == null) {
            return "Throwable is null,can not get error message!";
        }
        String errorMessage;
        if (throwable instanceof HttpException) {
            final RespException exception = ExceptionUtils.createRespException((HttpException) throwable);

            errorMessage = extractMessage(exception);
        } else if (throwable instanceof RespException) {
            errorMessage = extractMessage((RespException) throwable);
        } else {
            errorMessage = throwable.getMessage();
        }
        if (errorMessage == null) {
            errorMessage = "";
        }
        return errorMessage;
    }

    /**
     * The server-supplied message in the error body wins; the exception's own message is used only
     * when no body exists.
     */
    private static String extractMessage(RespException respException) {
        String errorMessage;
        if (respException.getErrorBody() != null) {
            errorMessage = respException.getErrorBody().getMessage();
        } else {
            errorMessage = respException.getMessage();
        }
        return errorMessage;
    }
}
