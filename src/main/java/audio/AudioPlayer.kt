package audio

import android.content.Context
import app.media.MediaSource
import app.media.PlaybackListener
import com.solvilix.base.android.AppContext
import com.solvilix.tools.media.MediaPlayer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The one audio player of the course screens, over the app's MediaPlayer. Its state is published as
 * flows: the URL playing, loading (preparing) or paused, and the position and duration in ms.
 */
object AudioPlayer {

    private val _playingUrl = MutableStateFlow<String?>(null)
    private val _loadingUrl = MutableStateFlow<String?>(null)
    private val _pausedUrl = MutableStateFlow<String?>(null)
    private val _position = MutableStateFlow(0L)
    private val _duration = MutableStateFlow(0L)

    val playingUrlFlow: StateFlow<String?> = _playingUrl
    val loadingUrlFlow: StateFlow<String?> = _loadingUrl
    val pausedUrlFlow: StateFlow<String?> = _pausedUrl
    val positionFlow: StateFlow<Long> = _position
    val durationFlow: StateFlow<Long> = _duration

    private var player: MediaPlayer? = null
    private var currentUrl: String? = null
    private var sound: android.media.MediaPlayer? = null

    private fun ensurePlayer(): MediaPlayer =
        player ?: MediaPlayer.Builder(AppContext.get()).setAudioFocus(true).build().also {
            it.setProgressInterval(250)
            player = it
        }

    /**
     * Resumes [url] when it is the paused clip (answering true); otherwise starts it from 0 and
     * answers false. onPlayed runs when playback starts, onComplete when it reaches the end.
     */
    fun play(url: String, onPlayed: (() -> Unit)? = null, onComplete: (() -> Unit)? = null): Boolean {
        if (resume(url)) return true
        playUrl(url, onStart = onPlayed, onComplete = onComplete)
        return false
    }

    /** Starts [url] from 0, reporting through the given callbacks. */
    fun playUrl(
        url: String,
        onError: ((Throwable?) -> Unit)? = null,
        onPrepared: (() -> Unit)? = null,
        onDuration: ((Long) -> Unit)? = null,
        onProgress: ((Long) -> Unit)? = null,
        onStart: (() -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
    ) {
        val p = ensurePlayer()
        currentUrl = url
        _pausedUrl.value = null
        _playingUrl.value = null
        _loadingUrl.value = url
        _position.value = 0L
        _duration.value = 0L
        val source = MediaSource.Builder().addUri(url).build()
        p.play(source, object : PlaybackListener {
            override fun onStart(source: MediaSource?) {
                if (currentUrl != url) return
                _loadingUrl.value = null
                _pausedUrl.value = null
                _playingUrl.value = url
                onStart?.invoke()
            }

            override fun onProgress(progressMs: Long, totalMs: Long) {
                if (currentUrl != url) return
                _position.value = progressMs
                if (totalMs > 0 && totalMs != _duration.value) {
                    _duration.value = totalMs
                    onDuration?.invoke(totalMs)
                }
                onProgress?.invoke(progressMs)
            }

            override fun onPrepared(source: MediaSource?) {
                if (currentUrl != url) return
                val total = p.duration
                if (total > 0) {
                    _duration.value = total
                    onDuration?.invoke(total)
                }
                onPrepared?.invoke()
            }

            override fun onBuffering(isBuffering: Boolean) {}

            override fun onError(error: Throwable?) {
                if (currentUrl != url) return
                clearState()
                onError?.invoke(error)
            }

            override fun onStop(source: MediaSource?) {
                if (currentUrl != url) return
                if (p.isCompleted) {
                    clearState()
                    onComplete?.invoke()
                }
            }
        })
    }

    private fun clearState() {
        currentUrl = null
        _playingUrl.value = null
        _loadingUrl.value = null
        _pausedUrl.value = null
        _position.value = 0L
    }

    /** Resumes [url] if it is the paused clip; answers whether it did. */
    fun resume(url: String): Boolean {
        val p = player ?: return false
        if (_pausedUrl.value != url || currentUrl != url) return false
        p.resume()
        _pausedUrl.value = null
        _playingUrl.value = url
        return true
    }

    fun pause() {
        val p = player ?: return
        val url = _playingUrl.value ?: return
        p.pause()
        _playingUrl.value = null
        _pausedUrl.value = url
    }

    fun stop() {
        player?.stop()
        clearState()
    }

    /** Stops any clip before a recording starts, so the microphone hears no playback. */
    fun highlightTotalText() {
        stop()
    }

    fun seek(positionMs: Long) {
        player?.seekTo(positionMs)
        _position.value = positionMs
    }

    fun seekTo(positionMs: Long) = seek(positionMs)

    fun isPlaying(url: String): Boolean = _playingUrl.value == url

    fun playingUrl(): String? = _playingUrl.value

    fun release() {
        player?.release()
        player = null
        clearState()
        _duration.value = 0L
    }

    /** Plays a short raw resource (a right/wrong sound) beside the clip player. */
    fun playSound(context: Context, resId: Int) {
        sound?.release()
        sound = android.media.MediaPlayer.create(context, resId)?.also { mp ->
            mp.setOnCompletionListener {
                it.release()
                if (sound === it) sound = null
            }
            mp.start()
        }
    }
}
