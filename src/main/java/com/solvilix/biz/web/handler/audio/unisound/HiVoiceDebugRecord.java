package com.solvilix.biz.web.handler.audio.unisound;

import java.util.Map;

/**
 * One upload to the speech service as it went: what was sent, what came back (or the error), and
 * the score and text read from it.
 */
public class HiVoiceDebugRecord {
    public final long time;
    public final String engine;
    public final String filePath;
    public final long fileSize;
    public final Map headers;
    public final Map body;
    public final String responseJson;
    public final HiVoiceSessionInfo sessionInfo;
    public final String error;
    public final int score;
    public final String userText;

    public HiVoiceDebugRecord(long time, String engine, String filePath, long fileSize, Map headers,
                              Map body, String responseJson, HiVoiceSessionInfo sessionInfo,
                              String error, int score, String userText) {
        this.time = time;
        this.engine = engine;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.headers = headers;
        this.body = body;
        this.responseJson = responseJson;
        this.sessionInfo = sessionInfo;
        this.error = error;
        this.score = score;
        this.userText = userText;
    }
}
