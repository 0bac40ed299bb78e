package com.solvilix.base.http.exception;

/**
 * The request did not reach the server or no answer came back (no network, timeout ...).
 */
public class NetworkRespException extends RespException {

    public NetworkRespException(Throwable cause) {
        super(cause);
    }
}
