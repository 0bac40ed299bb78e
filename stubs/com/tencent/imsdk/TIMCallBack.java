// Stand-in for the Tencent IM SDK (not served by any registry): an in-memory, single-user IM with no server.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onSuccess();

    void onError(int code, String desc);
}
