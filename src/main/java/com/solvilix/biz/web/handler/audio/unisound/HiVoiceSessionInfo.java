package com.solvilix.biz.web.handler.audio.unisound;

/**
 * One evaluation session of the speech service: its id and where the take can be played back.
 */
public class HiVoiceSessionInfo {
    public String sessionId;
    public String audioPlayUrl;

    public HiVoiceSessionInfo(String sessionId, String audioPlayUrl) {
        this.sessionId = sessionId;
        this.audioPlayUrl = audioPlayUrl;
    }
}
