package com.solvilix.base.http;

import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.NetworkRespException;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.resp.v3.ErrorBody;
import com.solvilix.base.http.resp.v3.ExceptionUtils;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;

/**
 * Subscriber for API calls: each value goes to onSuccess, an error to onFailure as a
 * RespException (HttpRespException for an HTTP status, NetworkRespException when no answer came),
 * and a 401 to onAuthenticationFailure.
 */
public abstract class SBRespHandler<T> extends Subscriber<T> {

    private RespException mAuthException;

    public void onSuccess(T data) {
    }

    public void onFailure(RespException e) {
    }

    /**
     * The session is no longer valid (HTTP 401). Unless overridden it is reported as a failure.
     */
    public void onAuthenticationFailure() {
        onFailure(mAuthException);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        RespException exception = toRespException(e);
        if (exception instanceof HttpRespException && ((HttpRespException) exception).getHttpCode() == 401) {
            mAuthException = exception;
            onAuthenticationFailure();
            return;
        }
        onFailure(exception);
    }

    static RespException toRespException(Throwable e) {
        if (e instanceof RespException) {
            return (RespException) e;
        }
        if (e instanceof HttpException) {
            com.solvilix.base.http.resp.v3.RespException ex = ExceptionUtils.createRespException((HttpException) e);
            ErrorBody body = ex.getErrorBody();
            String message = body != null && body.getMessage() != null ? body.getMessage() : e.getMessage();
            return new HttpRespException(ex.getHttpCode(), message, e);
        }
        if (e instanceof IOException) {
            return new NetworkRespException(e);
        }
        return new RespException(e);
    }
}
