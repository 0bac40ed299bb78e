package audio

import android.media.MediaRecorder
import android.util.Log
import java.io.File

/** Records the microphone into an AAC (ADTS) file: start into a file, stop hands the file back. */
class AacRecorder {
    private var recorder: MediaRecorder? = null
    private var file: File? = null

    /** Returns false when the recorder could not start (no microphone, no permission). */
    fun start(target: File): Boolean {
        release()
        return try {
            val r = MediaRecorder()
            recorder = r
            r.setAudioSource(MediaRecorder.AudioSource.MIC)
            r.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            r.setAudioSamplingRate(16000)
            r.setOutputFile(target.absolutePath)
            r.prepare()
            r.start()
            recorder = r
            file = target
            true
        } catch (e: Exception) {
            Log.w("AacRecorder", "start failed", e)
            release()
            false
        }
    }

    /** Stops the take and returns its file, or null when nothing was recording or stopping failed. */
    fun stop(): File? {
        val r = recorder ?: return null
        val out = file
        recorder = null
        file = null
        return try {
            r.stop()
            out
        } catch (e: Exception) {
            Log.w("AacRecorder", "stop failed", e)
            null
        } finally {
            r.release()
        }
    }

    fun release() {
        recorder?.release()
        recorder = null
        file = null
    }
}
