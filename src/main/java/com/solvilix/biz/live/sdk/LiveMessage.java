package com.solvilix.biz.live.sdk;

/**
 * One message of a live room as the server keeps it: who sent it and what it holds (a text, an
 * image address or an audio address with its length).
 */
public class LiveMessage {
    public Msg msg;
    public String senderId;
    public String senderName;

    public static class Msg {
        public String id;
        /** "text", "image" or "audio". */
        public String type;
        public String text;
        public String url;
        public int durationSec;
    }
}
