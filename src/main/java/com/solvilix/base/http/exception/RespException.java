package com.solvilix.base.http.exception;

/**
 * A failed request as SBRespHandler hands it to its callers.
 */
public class RespException extends Exception {

    public RespException(String message) {
        super(message);
    }

    public RespException(String message, Throwable cause) {
        super(message, cause);
    }

    public RespException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
