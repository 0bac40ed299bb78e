// Stand-in for the Tencent LiteAV live player SDK (not served by any registry): it has no stream engine.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    int connectRetryCount = 3;
    boolean autoAdjustCacheTime = true;
    float minAutoAdjustCacheTime = 1f;
    float maxAutoAdjustCacheTime = 5f;
    float cacheTime = 5f;

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }

    public void setAutoAdjustCacheTime(boolean enabled) {
        autoAdjustCacheTime = enabled;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        minAutoAdjustCacheTime = seconds;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        maxAutoAdjustCacheTime = seconds;
    }

    public void setCacheTime(float seconds) {
        cacheTime = seconds;
    }
}
