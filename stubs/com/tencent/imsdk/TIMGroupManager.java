// Stand-in for the Tencent IM SDK (not served by any registry): an in-memory, single-user IM with no server.
package com.tencent.imsdk;

import java.util.HashSet;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    private final Set<String> joined = new HashSet<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            callback.onError(6014, "not logged in");
            return;
        }
        joined.add(groupId);
        callback.onSuccess();
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        if (!joined.remove(groupId)) {
            callback.onError(10007, "not a group member");
            return;
        }
        callback.onSuccess();
    }
}
