// Stand-in for the Tencent IM SDK (not served by any registry): an in-memory, single-user IM with no server.
package com.tencent.imsdk;

import java.util.HashMap;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
    private final HashMap<String, Object> selfProfile = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void modifySelfProfile(HashMap<String, Object> profile, TIMCallBack callback) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            callback.onError(6014, "not logged in");
            return;
        }
        selfProfile.putAll(profile);
        callback.onSuccess();
    }
}
