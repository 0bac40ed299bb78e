/*
 * Creates BackAudioService with Robolectric and reaches it through its LocalBinder. It gives the
 * service an AudioPlayer and a listener that records each callback as a string. The test then
 * toggles playback of one AudioData three times and stops. The events must read play, pause, play,
 * and stopping must end with a stop event.
 */
package com.solvilix.biz.base.media.audio.proxy

import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.base.media.audio.player.AudioPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The bound background audio service plays an AudioData through its AudioPlayer and toggles it
 * between playing and paused, telling the listener each time.
 */
@RunWith(RobolectricTestRunner::class)
class BackAudioServiceTest {

    @Test
    fun playsTogglesAndStops() {
        val url = "http://localhost/audio/listening.mp3"
        // ShadowMediaPlayer needs media info for a source before it can play it. Here that is a
        // 4000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(4000, 0))
        val app = RuntimeEnvironment.getApplication()
        val binder = Robolectric.buildService(BackAudioService::class.java).create().get()
            .onBind(null) as BackAudioService.LocalBinder
        val service = binder.getService()
        service.setAudioPlayer(AudioPlayer(app))
        val events = mutableListOf<String>()
        service.setListener {
            onPlay { events.add("play") }
            onPause { events.add("pause") }
            onStop { events.add("stop") }
            onError { events.add("error") }
        }
        val audio = AudioData(audioName = "listening.mp3", audioUrls = listOf(url), bizName = "exam")

        service.togglePlayback(audio)
        // Idling runs the posted preparation, so play is reported. The pause below is checked
        // without an idle, so it must be reported at once.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("play"), events)

        service.togglePlayback(audio)
        assertEquals(listOf("play", "pause"), events)

        service.togglePlayback(audio)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("play", "pause", "play"), events)

        service.stop()
        // Only the last event is checked, so stopping must end with a stop callback.
        assertTrue(events.last() == "stop")
    }
}
