package com.solvilix.tools.se;

import androidx.annotation.Keep;

/**
 * Callbacks for a recording-and-scoring task. Every callback except onRecording receives the
 * EngineTask it concerns.
 */
@Keep
public interface EngineListener {

    /**
     * 开始录音中
     */
    void onStarted(EngineTask task);

    /**
     * 录音期间的反馈
     *
     * @param time 录音时长
     */
    void onRecording(long time);

    /**
     * 出错详情
     *
     * @param task 任务
     * @param engineError 错误信息
     */
    void onError(EngineTask task, EngineError engineError);

    /**
     * 任务被取消
     *
     * @param task 任务
     */
    void onCancel(EngineTask task);

    /**
     * 打分结果
     */
    void onGrade(EngineTask task, EngineResult engineResult);

    /**
     * 结束录音回调
     */
    void onEnd(final EngineTask task, boolean cancel);
}
