// Stand-in for the Tencent IM SDK (not served by any registry): an in-memory, single-user IM with no server.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Up to count messages older than lastMsg (all stored ones when null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
        if (end < 0) end = messages.size();
        List<TIMMessage> result = new ArrayList<>();
        for (int i = end - 1; i >= 0 && result.size() < count; i--) {
            result.add(messages.get(i));
        }
        callback.onSuccess(result);
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginUser().isEmpty()) {
            callback.onError(6014, "not logged in");
            return;
        }
        msg.conversation = this;
        msg.sender = manager.getLoginUser();
        msg.timestamp = System.currentTimeMillis() / 1000;
        messages.add(msg);
        callback.onSuccess(msg);
    }
}
