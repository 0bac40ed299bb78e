package com.solvilix.base.http;

/**
 * The server's envelope: status_code 0 means success and data holds the payload; any other code
 * carries the reason in msg.
 */
public class SBResponse<T> {
    public int statusCode;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return statusCode == 0;
    }
}
