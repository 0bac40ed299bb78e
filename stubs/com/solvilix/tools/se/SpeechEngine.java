// Stand-in for the speech recording-and-scoring engine SDK (not in the tree): there is no engine here, so every start fails.
package com.solvilix.tools.se;

import android.content.Context;

public class SpeechEngine {

    public SpeechEngine(Context context) {
    }

    public void init() {
    }

    /**
     * Reports the task as failed to start.
     */
    public void start(EngineTask task, EngineListener listener) {
        if (listener != null) {
            listener.onError(task, new EngineError(EngineError.CODE_FAILED_START, "speech engine not available"));
        }
    }

    public void stop() {
    }

    public void cancel() {
    }

    public boolean isWorking() {
        return false;
    }

    public void release() {
    }
}
