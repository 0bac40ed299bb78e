/*
 * Hosts a ComponentVideoPlayer in a FrameLayout on a bare Robolectric activity, gives it one video
 * URL with a title, and checks that the player holds no source until the play container inside
 * that FrameLayout is clicked.
 */
package com.solvilix.biz.base.media.video.player

import android.app.Activity
import android.widget.FrameLayout
import app.resources2.ResourceIds
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A video taken without being started plays when the user taps the controller's play. */
@RunWith(RobolectricTestRunner::class)
class ComponentVideoPlayerTest {

    @Test
    fun tappingPlayStartsATakenVideo() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val player = ComponentVideoPlayer(activity, container)

        player.setVideo(VideoInfo(listOf("https://cdn.app.example/v1.mp4"), "第一课"))
        // setVideo alone must leave the player without a source; only the click below attaches
        // one.
        assertFalse(player.hasSource)
        container.findViewById<android.view.View>(ResourceIds.tools_media_exo_play_container).performClick()

        assertTrue(player.hasSource)
    }
}
