/*
 * Runs one read-aloud scoring round: it records microphone audio to an AAC file in the cache,
 * stops it by hand or after a time limit, sends the file with the target text to
 * HiVoiceApiService, and publishes each step as a ScoreState on stateFlow. startRecording moves
 * the state from Idle to Recording, stopAndEvaluate moves it to Stopping, and the finished request
 * sets Scored or returns it to Idle. The main-looper handler holds the auto-stop timer, and a
 * main-dispatcher coroutine scope runs the request. release ends use of the manager by cancelling
 * the timer, freeing the recorder and cancelling the scope.
 */
package com.solvilix.biz.conch.hivoice

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import audio.AacRecorder
import audio.AudioPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.io.File
import kotlin.math.roundToInt

/**
 * 贝壳跟读评测管理：录音、定时处理、请求 HiVoice。
 */
class ConchScoreManager(
    private val context: Context,
    private val api: HiVoiceApiService = HiVoiceApiService(),
    private val autoStopMillis: Long = 60_000L
) {

    private companion object {
        private const val TAG = "ConchScoreMgr"
    }

    /**
     * Backing state that only this class writes; observers read it through stateFlow.
     */
    private val _state = MutableStateFlow<ScoreState>(ScoreState.Idle)
    val stateFlow: StateFlow<ScoreState> = _state.asStateFlow()

    private val recorder = AacRecorder()
    private val handler = Handler(Looper.getMainLooper())
    private var recordFile: File? = null
    /**
     * Sentence to score, saved at start because stopAndEvaluate takes no argument and must send
     * the same text later.
     */
    private var currentText: String = ""

    // 到达最长录音时间后自动停止并评测
    private val stopRunnable = Runnable { stopAndEvaluate() }

    private fun toast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun hasRecordPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED

    fun requestRecordPermission(activity: Activity, requestCode: Int) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.RECORD_AUDIO),
            requestCode
        )
    }

    /**
     * Returns without action while a recording or request is in progress, so two sessions cannot
     * overlap. Starting from Scored is allowed and replaces the result, and each call writes a new
     * timestamp-named file.
     */
    fun startRecording(text: String) {
        if (_state.value is ScoreState.Recording || _state.value is ScoreState.Stopping) {
            return
        }
        if (!hasRecordPermission()) {
            toast("需要麦克风权限")
            return
        }
        AudioPlayer.highlightTotalText()
        currentText = text
        val dir = File(context.cacheDir, "conch").apply { if (!exists()) mkdirs() }
        val file = File(dir, "${System.currentTimeMillis()}.aac")
        recordFile = file

        if (recorder.start(file)) {
            _state.value = ScoreState.Recording()
            // Arms the auto-stop; with the default 60_000 ms, a recording never stopped by hand is
            // evaluated after one minute.
            handler.postDelayed(stopRunnable, autoStopMillis)
        } else {
            toast("录音失败")
            _state.value = ScoreState.Idle
        }
    }

    /**
     * Acts only from Recording, so the timer firing after a manual stop, or a repeated call, does
     * nothing.
     */
    fun stopAndEvaluate() {
        if (_state.value !is ScoreState.Recording) return
        // Cancels the pending auto-stop so it cannot fire later against a new recording.
        handler.removeCallbacks(stopRunnable)

        val file = recorder.stop()
        // A null, missing or empty file means nothing was captured, so the state returns to Idle
        // without a network call.
        if (file == null || !file.exists() || file.length() == 0L) {
            toast("录音失败")
            _state.value = ScoreState.Idle
            return
        }
        // Stopping makes startRecording return early until the request finishes.
        _state.value = ScoreState.Stopping
        scope.launch {
            try {
                val result = api.evaluate(file, currentText)
                // The score is rounded before it is mapped to a level, e.g. 84.6 becomes 85.
                val score = result.score.roundToInt()
                val level = ScoreLevelCalculator.level(score)
                val hasResult = !result.lines.isEmpty() || result.score > 0f
                if (!hasResult) {
                    toast("音频识别失败")
                    _state.value = ScoreState.Idle
                    return@launch
                }
                _state.value = ScoreState.Scored(
                    level = level,
                    path = "file://${file.absolutePath}",
                    voice = result
                )
            } catch (e: Exception) {
                // Any failure, including the IOException thrown for a non-success HTTP status,
                // returns the state to Idle.
                Log.e(TAG, "evaluate failed", e)
                toast("音频识别失败")
                _state.value = ScoreState.Idle
            }
        }
    }

    /**
     * Clears only a finished result; Recording and Stopping are left untouched.
     */
    fun reset() {
        if (_state.value is ScoreState.Scored) {
            _state.value = ScoreState.Idle
        }
    }

    fun release() {
        handler.removeCallbacks(stopRunnable)
        recorder.release()
        scope.cancel()
    }

    /**
     * Main dispatcher, so state updates and toasts from the coroutine run on the main thread;
     * SupervisorJob keeps one failed evaluation from cancelling the scope.
     */
    private val scope = CoroutineScope(kotlinx.coroutines.Dispatchers.Main + SupervisorJob())
}
