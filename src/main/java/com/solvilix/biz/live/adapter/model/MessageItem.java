package com.solvilix.biz.live.adapter.model;

/**
 * A message row of the live room list. The view type tells text, image or audio apart, and the
 * user's own messages (even types) from the others' (odd types).
 */
public class MessageItem {
    public static final int TYPE_TEXT = 17;
    public static final int TYPE_TEXT_MINE = 18;
    public static final int TYPE_IMAGE = 19;
    public static final int TYPE_IMAGE_MINE = 20;
    public static final int TYPE_AUDIO = 21;
    public static final int TYPE_AUDIO_MINE = 22;

    public final int viewType;
    public final String id;
    public final String senderName;
    /** The text of a text message, else the image or audio address. */
    public final String content;
    public final int durationSec;

    public MessageItem(int viewType, String id, String senderName, String content, int durationSec) {
        this.viewType = viewType;
        this.id = id;
        this.senderName = senderName;
        this.content = content;
        this.durationSec = durationSec;
    }

    public boolean isMine() {
        return viewType % 2 == 0;
    }
}
