package com.solvilix.biz.web.handler.audio.record.engine;

import java.io.File;

import audio.prompt.BoolValue;

/**
 * A recorder the web page drives: prepare with the page's config, start into a file, then stop
 * (the file is handed to the listener) or cancel. Results come back through the listener.
 */
public interface RecordEngine {

    void setListener(RecordEngineListener listener);

    boolean isPrepared();

    boolean isRecording();

    void prepare(PrepareConfig config);

    /**
     * promptAudio.value true plays the prepared prompt audio while recording.
     */
    void startRecord(File file, BoolValue promptAudio);

    void stopRecord();

    void cancelRecord();

    void release();

    interface RecordEngineListener {
        void onPrepareSuccess();

        void onPrepareFailed(String reason);

        void onRecordStarted();

        void onVolume(double volume);

        void onRecordFinished(String filePath);

        void onRecordFailed(String reason);
    }
}
