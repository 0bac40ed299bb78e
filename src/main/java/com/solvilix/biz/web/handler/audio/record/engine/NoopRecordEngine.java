package com.solvilix.biz.web.handler.audio.record.engine;

import java.io.File;

import audio.prompt.BoolValue;

/**
 * The engine for an engine name the app doesn't know: it records nothing and reports nothing.
 */
public class NoopRecordEngine implements RecordEngine {

    @Override
    public void setListener(RecordEngineListener listener) {
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public void prepare(PrepareConfig config) {
    }

    @Override
    public void startRecord(File file, BoolValue promptAudio) {
    }

    @Override
    public void stopRecord() {
    }

    @Override
    public void cancelRecord() {
    }

    @Override
    public void release() {
    }
}
