/*
 * Maps a server LiveMessage to a MessageItem for the live list. The message kind picks the base
 * view type and the content field to use, text or url. A message sent by the current user is then
 * shifted to the matching even "mine" type. A message that is missing, lacks a type or has an
 * unknown kind returns null.
 */
package com.solvilix.biz.live.adapter.model;

import androidx.annotation.Nullable;

import com.solvilix.biz.live.sdk.LiveMessage;

/**
 * Turns a room message into its list row; messages of a kind the list can't show give null.
 */
public final class MessageItemFactory {

    /**
     * Only static use; no instances.
     */
    private MessageItemFactory() {
    }

    @Nullable
    public static MessageItem create(LiveMessage message, String userId) {
        // This check also guards the switch below, because switching on a null String throws
        // NullPointerException.
        if (message == null || message.msg == null || message.msg.type == null) {
            return null;
        }
        int type;
        String content;
        switch (message.msg.type) {
            case "text":
                type = MessageItem.TYPE_TEXT;
                content = message.msg.text;
                break;
            case "image":
                type = MessageItem.TYPE_IMAGE;
                content = message.msg.url;
                break;
            case "audio":
                type = MessageItem.TYPE_AUDIO;
                content = message.msg.url;
                break;
            default:
                return null;
        }
        // Each base type is odd and its "mine" type is one more, so 19 (image) becomes 20 (image,
        // mine). With a null userId, no message counts as the user's own.
        if (userId != null && userId.equals(message.senderId)) {
            type += 1;
        }
        return new MessageItem(type, message.msg.id, message.senderName, content, message.msg.durationSec);
    }
}
