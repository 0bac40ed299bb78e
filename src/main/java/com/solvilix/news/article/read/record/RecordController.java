/*
 * Wraps one SpeechEngine: the constructor creates and initialises it, startRecording hands it a
 * task built from the sentence text as JSON, a time limit and the output file, and stop, cancel
 * and release pass straight to the engine. Engine events become RecordCallback calls, and all of
 * them are dropped when the callback is null. A saved take is reported from the engine's grade
 * event, with its duration read back from the file.
 */
package com.solvilix.news.article.read.record;

import android.content.Context;

import app.widget.util.MediaFileUtils;
import com.solvilix.tools.se.EngineError;
import com.solvilix.tools.se.EngineListener;
import com.solvilix.tools.se.EngineResult;
import com.solvilix.tools.se.EngineTask;
import com.solvilix.tools.se.SpeechEngine;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import recording.RecordFiles;

class RecordController {
    private final SpeechEngine recordEngine;
    private final Context context;

    public RecordController(Context context) {
        this.context = context;
        this.recordEngine = new SpeechEngine(context);
        recordEngine.init();
    }

    /**
     * 取消录音
     */
    public void cancelRecording() {
        recordEngine.cancel();
    }

    /**
     * 是否正在录音中
     */
    public boolean isRecording() {
        return recordEngine.isWorking();
    }

    /**
     * 释放录音资源
     */
    public void release() {
        recordEngine.release();
    }

    /**
     * 开始录音并自动评分
     */
    public void startRecording(@NotNull String sentence, String articleId, String paragraphId, String sentenceId, @Nullable final RecordCallback callback) {
        // The limit is 5000 ms per character of the sentence: a 12-character sentence gets 60000
        // ms. The activity uses this same value for its countdown.
        final long durationLimitMs = sentence.length() * 5000;
        final File file = RecordFiles.recordFile(context, articleId, paragraphId, sentenceId);

        JSONObject jsonObject = new JSONObject();
        String jsonString = null;
        // If building the JSON throws, jsonString stays null and the task still starts with it.
        try {
            jsonObject.put("text", sentence);
            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EngineTask task = new EngineTask(jsonString, durationLimitMs, file.getAbsolutePath());
        recordEngine.start(task, new EngineListener() {
            @Override
            public void onStarted(EngineTask task) {
                if (callback == null) {
                    return;
                }

                callback.onRecordStarted(durationLimitMs);
            }

            @Override
            public void onRecording(long durationMs) {

            }

            @Override
            public void onCancel(EngineTask task) {
                if (callback == null) {
                    return;
                }

                callback.onRecordCancel();
            }

            @Override
            public void onEnd(EngineTask task, boolean isUserManualStop) {
                if (callback == null) {
                    return;
                }

                callback.onRecordEnd(isUserManualStop);
            }

            @Override
            public void onGrade(EngineTask task, EngineResult result) {
                if (callback == null) {
                    return;
                }

                long audioDurationMs = MediaFileUtils.getAudioDurationMs(file.getAbsolutePath());
                callback.onSaveFileSuccess(audioDurationMs, file.getAbsolutePath());
            }

            @Override
            public void onError(EngineTask task, EngineError error) {
                if (callback == null || error == null) {
                    return;
                }

                // 1318 goes to onSaveFileFail and every code other than 1318 and 1319 to
                // onRecordError; a null error is dropped before this switch.
                switch (error.code) {
                    case 1318: {
                        callback.onSaveFileFail(error.message);
                    }
                    break;
                    case 1319: {
                        // this error code is ignored
                    }
                    break;
                    default: {
                        callback.onRecordError(error.message);
                    }
                }

            }
        });
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        recordEngine.stop();
    }

    /**
     * onSaveFileSuccess carries the file's measured duration, while onRecordStarted carries the
     * time limit.
     */
    public interface RecordCallback {
        void onRecordStarted(long recordDurationMs);

        void onSaveFileFail(String tips);

        void onSaveFileSuccess(long fileDurationMs, String filePath);

        void onRecordEnd(boolean isUserManualStop);

        void onRecordCancel();

        void onRecordError(String message);
    }
}
