/*
 * Unchecked exception that only wraps a message and a cause, adding no fields.
 */
package com.solvilix.tools.media.exception;

import com.solvilix.lib.anr.mt.MethodTrace;

public class NetworkException extends RuntimeException {
    public NetworkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        MethodTrace.enter(60110);
        MethodTrace.exit(60110);
    }
}
