package com.solvilix.base.http.exception;

/**
 * The server answered with an HTTP error status.
 */
public class HttpRespException extends RespException {
    private final int httpCode;

    public HttpRespException(int httpCode, String message, Throwable cause) {
        super(message, cause);
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
