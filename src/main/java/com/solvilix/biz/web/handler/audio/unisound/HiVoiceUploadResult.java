package com.solvilix.biz.web.handler.audio.unisound;

/**
 * What the speech service answered for an uploaded take: its JSON and the session it ran in.
 */
public class HiVoiceUploadResult {
    public String responseJson;
    public HiVoiceSessionInfo sessionInfo;

    public HiVoiceUploadResult(String responseJson, HiVoiceSessionInfo sessionInfo) {
        this.responseJson = responseJson;
        this.sessionInfo = sessionInfo;
    }
}
