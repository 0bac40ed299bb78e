package com.solvilix.biz.web.handler.audio.record.engine;

/**
 * The page's recorder options (the "recorder" JSON of a hivoice link): which engine records, the
 * prompt audio played while recording, and the text shown before asking for the microphone.
 */
public class PrepareConfig {
    public String engine;
    public PromptAudio promptAudio;
    public String permissionExplainTitle;
    public String permissionExplainMessage;

    public static class PromptAudio {
        public String url;
    }
}
