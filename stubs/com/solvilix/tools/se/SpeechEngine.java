// Stand-in for the speech recording-and-scoring engine SDK (not in the tree): it records the task's take from the
// microphone into the task's file (the system MediaRecorder, AAC); there is no scorer here, so a take ends graded 0.
package com.solvilix.tools.se;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import org.json.JSONObject;

public class SpeechEngine {

    private MediaRecorder recorder;
    private EngineTask task;
    private EngineListener listener;
    private long startedAt;

    public SpeechEngine(Context context) {
    }

    public void init() {
    }

    /**
     * Starts recording the task's take into its record path; a recorder that cannot start reports the task as
     * failed to start.
     */
    public void start(EngineTask task, EngineListener listener) {
        if (isWorking()) {
            if (listener != null) {
                listener.onError(task, new EngineError(EngineError.CODE_CANCEL_START_STILL_WORKING, "engine still working"));
            }
            return;
        }
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setOutputFile(task.recordPath);
            r.prepare();
            r.start();
        } catch (Exception e) {
            r.release();
            if (listener != null) {
                listener.onError(task, new EngineError(EngineError.CODE_FAILED_START, String.valueOf(e.getMessage())));
            }
            return;
        }
        this.recorder = r;
        this.task = task;
        this.listener = listener;
        this.startedAt = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onStarted(task);
        }
    }

    /** Ends the take: the file is kept, the task ends as stopped by the user and is graded. */
    public void stop() {
        MediaRecorder r = recorder;
        EngineTask t = task;
        EngineListener l = listener;
        if (r == null) {
            return;
        }
        recorder = null;
        task = null;
        listener = null;
        boolean saved = true;
        try {
            r.stop();
        } catch (RuntimeException e) {
            saved = false;
        } finally {
            r.release();
        }
        if (l == null) {
            return;
        }
        l.onEnd(t, true);
        if (!saved) {
            l.onError(t, new EngineError(EngineError.CODE_FAIL_WRITE_FILE, "take not saved"));
            return;
        }
        EngineResult result = new EngineResult();
        result.totalDurationMs = SystemClock.elapsedRealtime() - startedAt;
        try {
            result.sentence = t.data == null ? null : new JSONObject(t.data).optString("text", null);
        } catch (Exception e) {
            result.sentence = null;
        }
        l.onGrade(t, result);
    }

    /** Drops the take: its file is deleted and the task reports it was cancelled. */
    public void cancel() {
        MediaRecorder r = recorder;
        EngineTask t = task;
        EngineListener l = listener;
        if (r == null) {
            return;
        }
        recorder = null;
        task = null;
        listener = null;
        try {
            r.stop();
        } catch (RuntimeException e) {
            // nothing was written
        } finally {
            r.release();
        }
        new java.io.File(t.recordPath).delete();
        if (l != null) {
            l.onCancel(t);
        }
    }

    public boolean isWorking() {
        return recorder != null;
    }

    public void release() {
        cancel();
    }
}
