package com.solvilix.biz.phoneme.hivoice

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.solvilix.tools.se.EngineError
import com.solvilix.tools.se.EngineListener
import com.solvilix.tools.se.EngineResult
import com.solvilix.tools.se.EngineTask
import com.solvilix.tools.se.SpeechEngine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import java.io.File

/**
 * Records the learner reading a word and has the speech engine score it; the outcome is published
 * as [state]. One controller per screen; release it in onDestroy.
 */
class RecordController(private val context: Context) {

    private val engine = SpeechEngine(context).also { it.init() }
    private val mutableState = MutableStateFlow<RecordState>(RecordState.Idle)
    val state: StateFlow<RecordState> = mutableState

    fun hasRecordPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    fun requestPermission(activity: Activity, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), requestCode)
    }

    /** Starts recording [text]; when the learner stops, the recording is sent for scoring. */
    fun upload(text: String) {
        val file = File(context.cacheDir, "phoneme_record_${System.currentTimeMillis()}.aac")
        val data = JSONObject().put("text", text).toString()
        // 5 s per character, as the article reader allows.
        val task = EngineTask(data, text.length * 5000L, file.absolutePath)
        engine.start(task, object : EngineListener {
            override fun onStarted(task: EngineTask?) {
                mutableState.value = RecordState.Recording
            }

            override fun onRecording(durationMs: Long) {}

            override fun onCancel(task: EngineTask?) {
                mutableState.value = RecordState.Idle
            }

            override fun onEnd(task: EngineTask?, isUserManualStop: Boolean) {}

            override fun onGrade(task: EngineTask?, result: EngineResult?) {
                // The engine scores 0-100; each 20 points is one star, at least one.
                val stars = (((result?.score ?: 0) + 19) / 20).coerceIn(1, 5)
                mutableState.value = RecordState.Result(file.absolutePath, stars)
            }

            override fun onError(task: EngineTask?, error: EngineError?) {
                mutableState.value = RecordState.Error
            }
        })
    }

    fun stopRecording() {
        engine.stop()
    }

    /** Abandons the recording in progress (the screen went away). */
    fun pause() {
        engine.cancel()
    }

    fun release() {
        engine.release()
    }
}
