// Stand-in for the Tencent IM SDK (not served by any registry): an in-memory, single-user IM with no server.
package com.tencent.imsdk;

public class TIMUserConfig {
    private TIMGroupEventListener groupEventListener;

    public TIMUserConfig setGroupEventListener(TIMGroupEventListener listener) {
        this.groupEventListener = listener;
        return this;
    }

    public TIMGroupEventListener getGroupEventListener() {
        return groupEventListener;
    }

    public TIMUserConfig disableAutoReport(boolean disable) {
        return this;
    }

    public TIMUserConfig disableStorage() {
        return this;
    }
}
