// Stand-in for the Sina Weibo SDK (not served by any registry): the parameters of a Weibo API request.
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;

public class WeiboParameters {
    private final String appKey;
    private final LinkedHashMap<String, Object> params = new LinkedHashMap<>();

    public WeiboParameters(String appKey) {
        this.appKey = appKey;
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }
}
