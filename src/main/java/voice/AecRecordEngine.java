/*
 * Implements RecordEngine by recording to a file through AacRecorder while a downloaded prompt may
 * play through MediaPlayer. prepare resolves the prompt file that startRecord later plays.
 * startRecord starts the recorder, and only if that worked does it start the prompt. stopRecord,
 * cancelRecord and release each release the prompt player and stop the recorder, and every
 * listener call is skipped when no listener is set.
 */
package voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.solvilix.biz.web.handler.audio.record.engine.PrepareConfig;
import com.solvilix.biz.web.handler.audio.record.engine.RecordEngine;

import java.io.File;

import audio.AacRecorder;
import audio.prompt.BoolValue;
import audio.prompt.PromptAudioCache;

/**
 * Records the microphone while the prompt audio plays (the echo of the prompt is left to the
 * device's echo canceller). Preparing downloads the prompt audio once; without one it is ready at
 * once.
 */
public class AecRecordEngine implements RecordEngine {

    private final Context context;
    private final AacRecorder recorder = new AacRecorder();
    private RecordEngineListener listener;
    private File promptFile;
    private MediaPlayer promptPlayer;
    /**
     * True after a prepare that succeeded, with or without a prompt. A failed download clears it,
     * and so does release.
     */
    private boolean prepared;
    /**
     * Set only after the recorder really started; this flag is what lets stopRecord act.
     */
    private boolean recording;

    public AecRecordEngine(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(RecordEngineListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public void prepare(PrepareConfig config) {
        // A null config, a missing prompt or an empty URL all mean no prompt, and then
        // onPrepareSuccess fires synchronously, before prepare returns.
        String url = config == null || config.promptAudio == null ? null : config.promptAudio.url;
        if (url == null || url.isEmpty()) {
            promptFile = null;
            prepared = true;
            if (listener != null) listener.onPrepareSuccess();
            return;
        }
        // The state is set only when the download answers, so until then isPrepared keeps whatever
        // value it had before.
        PromptAudioCache.download(context, url, new PromptAudioCache.PromptAudioCallback() {
            @Override
            public void onSuccess(File file) {
                promptFile = file;
                prepared = true;
                if (listener != null) listener.onPrepareSuccess();
            }

            @Override
            public void onFailure(String error) {
                // A failure leaves promptFile as any earlier prepare set it.
                prepared = false;
                if (listener != null) listener.onPrepareFailed(error);
            }
        });
    }

    @Override
    public void startRecord(File file, BoolValue promptAudio) {
        // Creates missing parent folders so the recorder can open the output file.
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // On a failed start the recording flag stays false, so a later stopRecord does nothing.
        if (!recorder.start(file)) {
            if (listener != null) listener.onRecordFailed("microphone unavailable");
            return;
        }
        recording = true;
        if (listener != null) listener.onRecordStarted();
        // The prompt plays only once recording has begun, and only when promptAudio.value is true
        // and prepare found a file.
        if (promptAudio != null && Boolean.TRUE.equals(promptAudio.value) && promptFile != null) {
            playPrompt();
        }
    }

    private void playPrompt() {
        try {
            promptPlayer = new MediaPlayer();
            promptPlayer.setDataSource(promptFile.getAbsolutePath());
            promptPlayer.prepare();
            promptPlayer.start();
        } catch (Exception e) {
            Log.w("AecRecordEngine", "play prompt audio failed", e);
            stopPrompt();
        }
    }

    private void stopPrompt() {
        if (promptPlayer != null) {
            promptPlayer.release();
            promptPlayer = null;
        }
    }

    @Override
    public void stopRecord() {
        // This guard makes onRecordFinished or onRecordFailed fire at most once per recording.
        if (!recording) return;
        recording = false;
        stopPrompt();
        File file = recorder.stop();
        if (listener == null) return;
        // A null file from the recorder is reported as a failure.
        if (file != null) {
            listener.onRecordFinished(file.getAbsolutePath());
        } else {
            listener.onRecordFailed("record failed");
        }
    }

    @Override
    public void cancelRecord() {
        // Unlike stopRecord, this runs even when not recording, tells the listener nothing and
        // deletes any file the recorder returns.
        recording = false;
        stopPrompt();
        File file = recorder.stop();
        if (file != null) {
            file.delete();
        }
    }

    @Override
    public void release() {
        // Clearing prepared means isPrepared reports false until prepare runs again.
        recording = false;
        stopPrompt();
        recorder.release();
        prepared = false;
    }
}
