// Stand-in for the Alibaba Cloud OSS Android SDK (cloud storage, no registry serves it here): a
// failure on the client side, such as no connection to the storage service.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }
}
