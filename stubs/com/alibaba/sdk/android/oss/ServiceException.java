// Stand-in for the Alibaba Cloud OSS Android SDK (cloud storage, no registry serves it here): an
// error answered by the storage service.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
