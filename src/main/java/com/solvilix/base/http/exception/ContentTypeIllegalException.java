package com.solvilix.base.http.exception;

/**
 * The server answered with content of a type the caller can't use.
 */
public class ContentTypeIllegalException extends RespException {

    public ContentTypeIllegalException(String message) {
        super(message);
    }
}
