/*
 * Shows a circular seek bar, a wave animation, a time label and a toggle button for one listening
 * audio, and drives playback through a bound ListeningAudioService. bindAudioService starts the
 * binding. When the connection arrives, the service gets a player and a listener that redraws the
 * views on play, pause, stop, error and progress. bindViewModel resets the views and stores the
 * AudioData, which either plays at once or waits for the connection. User clicks and seek-bar
 * drags go straight to the service, and unbindAudioService stops playback and releases the
 * binding.
 */
package com.solvilix.biz.exam.plan.paper.listen.detail.components.audio

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.getDrawableCompat
import com.solvilix.biz.base.ktx.inflate
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.base.media.audio.player.AudioPlayerCore
import com.solvilix.biz.base.media.audio.proxy.BackAudioService
import com.solvilix.biz.common.cview.DayNightImageView
import com.solvilix.biz.common.utils.FontUtils
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.common.cview.CircleSeekBar
import com.solvilix.biz.exam.plan.common.cview.WavesView
import com.solvilix.biz.exam.plan.paper.listen.detail.service.ListeningAudioService
import component.BaseComponent
import java.util.Locale

class ComponentAudioPlayer(context: Context, parent: ViewGroup) : BaseComponent<VModelAudioPlayer>(context, parent, 0,
        parent.inflate(R.layout.biz_exam_plan_component_audio_player), true) {

    /**
     * Written only by bindViewModel and read by the connection callback and the toggle click. A
     * click before bindViewModel would read it uninitialized and throw.
     */
    private lateinit var mAudioData: AudioData
    /**
     * Stays null until onServiceConnected runs. Every use goes through a safe call, so play, stop
     * and seek requests made before then are silently dropped.
     */
    private var service: ListeningAudioService? = null
    /**
     * True once bindService succeeds, so unbindAudioService skips unbindService when no binding
     * was ever made.
     */
    private var bound = false

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?,
                                        service: IBinder?) {
            // The binder hands out the running service, which is expected to be a ListeningAudioService
            if (service == null || service !is BackAudioService.LocalBinder) return
            bound = true
            val binder = service as BackAudioService.LocalBinder
            this@ComponentAudioPlayer.service = binder.getService() as ListeningAudioService
            val audioService = requireNotNull(this@ComponentAudioPlayer.service)
            // Each connection hands the service a new AudioPlayerCore built on this component's
            // context.
            audioService.setAudioPlayer(AudioPlayerCore(this@ComponentAudioPlayer.context))
            // The callbacks look up their views by id each time they fire rather than caching
            // them.
            audioService.setListener {
                onPlay {
                    val seekBar = mViewRoot.findViewById<CircleSeekBar>(R.id.audio_player_seek_bar)
                    // While playing, the track and the progress arc use different colors so the
                    // played part stands out.
                    seekBar.circleColor = this@ComponentAudioPlayer.context.getColorCompat(R.color.color_base_bg3)
                    seekBar.circleProgressColor = this@ComponentAudioPlayer.context.getColorCompat(R.color.biz_exam_plan_color_21ba9b)

                    val ivToggle = mViewRoot.findViewById<DayNightImageView>(R.id.audio_player_iv_toggle)
                    ivToggle.setImageDrawable(this@ComponentAudioPlayer.context.getDrawableCompat(R.drawable.biz_exam_plan_icon_paper_play))

                    val waveview = mViewRoot.findViewById<WavesView>(R.id.audio_player_waveview)
                    waveview.isAnimating = true
                }

                onPause {
                    val ivToggle = mViewRoot.findViewById<DayNightImageView>(R.id.audio_player_iv_toggle)
                    ivToggle.setImageDrawable(this@ComponentAudioPlayer.context.getDrawableCompat(R.drawable.biz_exam_plan_icon_paper_pause))

                    val waveview = mViewRoot.findViewById<WavesView>(R.id.audio_player_waveview)
                    waveview.isAnimating = false
                }

                onStop {
                    val seekBar = mViewRoot.findViewById<CircleSeekBar>(R.id.audio_player_seek_bar)
                    // Stopping sets the track and the progress arc to the same color, so no
                    // progress is visible.
                    seekBar.circleColor = this@ComponentAudioPlayer.context.getColorCompat(R.color.biz_exam_plan_color_21ba9b)
                    seekBar.circleProgressColor = this@ComponentAudioPlayer.context.getColorCompat(R.color.biz_exam_plan_color_21ba9b)

                    val ivToggle = mViewRoot.findViewById<DayNightImageView>(R.id.audio_player_iv_toggle)
                    ivToggle.setImageDrawable(this@ComponentAudioPlayer.context.getDrawableCompat(R.drawable.biz_exam_plan_icon_paper_pause))

                    val waveview = mViewRoot.findViewById<WavesView>(R.id.audio_player_waveview)
                    waveview.isAnimating = false
                }

                onError {
                    val ivToggle = mViewRoot.findViewById<DayNightImageView>(R.id.audio_player_iv_toggle)
                    ivToggle.setImageDrawable(this@ComponentAudioPlayer.context.getDrawableCompat(R.drawable.biz_exam_plan_icon_paper_pause))

                    val waveview = mViewRoot.findViewById<WavesView>(R.id.audio_player_waveview)
                    waveview.isAnimating = false
                }

                onProgress { position, duration ->
                    val seekBar = mViewRoot.findViewById<CircleSeekBar>(R.id.audio_player_seek_bar)
                    // The seek bar takes ints, so both Long values are narrowed with toInt.
                    seekBar.progress = position.toInt()
                    seekBar.max = duration.toInt()

                    val tvTime = mViewRoot.findViewById<TextView>(R.id.audio_player_tv_time_label)
                    // Position is treated as milliseconds: for example, 83500 gives 83 seconds,
                    // shown as "01:23". Minutes are not capped, so 6000000 shows as "100:00".
                    val seconds = position / 1000
                    tvTime.text = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
                }
            }
            // Audio bound before the service connected starts playing now
            if (this@ComponentAudioPlayer::mAudioData.isInitialized) {
                this@ComponentAudioPlayer.service?.play(mAudioData)
            }
        }

        override fun onServiceDisconnected(className: ComponentName?) {
        }
    }

    /**
     * Resets the time label, the seek bar and the wave animation before any progress arrives for
     * the new audio.
     */
    override fun bindViewModel(viewModel: VModelAudioPlayer) {
        val waveview = mViewRoot.findViewById<WavesView>(R.id.audio_player_waveview)
        waveview.isAnimating = false

        val tvTime = mViewRoot.findViewById<TextView>(R.id.audio_player_tv_time_label)
        tvTime.text = "00:00"
        val seekBarAudio = mViewRoot.findViewById<CircleSeekBar>(R.id.audio_player_seek_bar)
        seekBarAudio.progress = 0
        mAudioData = AudioData(
                viewModel.audioName,
                viewModel.audioUrls,
                "exam_plan",
                null,
                true
        )
        // If the service is not connected yet, this does nothing, and the isInitialized check in
        // onServiceConnected plays the stored audio later.
        service?.play(mAudioData)
    }

    /**
     * Does nothing if the service has not connected.
     */
    fun stopAudio() {
        service?.stop()
    }

    override fun onViewCreated() {
        val tvTime = mViewRoot.findViewById<TextView>(R.id.audio_player_tv_time_label)
        // The font is loaded once, when the view is created, and only applies to the time label.
        tvTime.typeface = FontUtils.getTypeface(context, "Oswald-Medium.otf")
    }

    override fun onViewEventTriggered() {
        mViewRoot.findViewById<DayNightImageView>(R.id.audio_player_iv_toggle).setOnClickListener {
            // Each click sends the same stored audio to play. How an audio that is already loaded
            // or playing is handled is up to the service.
            service?.play(mAudioData)
        }

        mViewRoot.findViewById<CircleSeekBar>(R.id.audio_player_seek_bar).setOnSeekBarChangeListener(object : CircleSeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: CircleSeekBar?,
                                           progress: Int,
                                           fromUser: Boolean) {
                // Only changes flagged as user-made are sent to seekTo. The progress value is in
                // the same units as the position that onProgress writes into the bar.
                if (fromUser) {
                    service?.seekTo(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: CircleSeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: CircleSeekBar?) {

            }
        })
    }

    fun bindAudioService() {
        // BIND_AUTO_CREATE creates the service if it is not running. Each successful call should
        // be matched by unbindAudioService.
        if (context.bindService(ListeningAudioService.newIntent(context), serviceConnection, Context.BIND_AUTO_CREATE)) {
            bound = true
        }
    }

    fun unbindAudioService() {
        // Playback is stopped before unbinding, even when no binding was made.
        service?.stop()
        if (bound) {
            context.unbindService(serviceConnection)
            bound = false
        }
    }
}
