package com.solvilix.base.http.resp.v3;

/**
 * An HTTP error with its status and, when the server sent one, its parsed body.
 */
public class RespException extends Exception {
    private final int httpCode;
    private final ErrorBody errorBody;

    public RespException(int httpCode, ErrorBody errorBody, String message, Throwable cause) {
        super(message, cause);
        this.httpCode = httpCode;
        this.errorBody = errorBody;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public ErrorBody getErrorBody() {
        return errorBody;
    }
}
