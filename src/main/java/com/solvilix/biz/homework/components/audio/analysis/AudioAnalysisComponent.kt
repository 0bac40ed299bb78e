/*
 * Plays a teacher's audio analysis and shows its details. The player's callbacks keep the play
 * button's selected state and the progress bar in step with playback. bindData stores the model
 * that togglePlay later plays, and fills in the name, length, avatar and explanation. The page
 * calls pause or onStop when it stops, and release or onDestroy when it is destroyed.
 */
package com.solvilix.biz.homework.components.audio.analysis

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.solvilix.biz.base.ktx.dpToPx
import com.solvilix.biz.base.ktx.updateMargins
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.base.media.audio.player.AudioPlayer
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.components.HomeworkComponent
import com.solvilix.biz.wordsearching.WordSearchingView

/**
 * A teacher's audio analysis: avatar, name and length; the play button plays or pauses it and the
 * bar follows its progress. The page pauses it when it stops and releases it when it is destroyed.
 */
class AudioAnalysisComponent(context: Context, parent: ViewGroup, attachToRoot: Boolean) :
    HomeworkComponent(context, parent, R.layout.biz_homework_component_audio_analysis, attachToRoot) {

    /**
     * One player for each component, made with the component; its state decides what the next tap
     * on play does.
     */
    private val player = AudioPlayer(context)
    private val playButton: ImageView = rootView.findViewById(R.id.audio_analysis_btn_play)
    private val progressBar: ProgressBar = rootView.findViewById(R.id.audio_analysis_progress)
    /**
     * Stays null until bindData runs, so a tap before that does nothing.
     */
    private var data: VModelAudioAnalysis? = null

    init {
        player.setListener {
            // The button's selected state follows the player's own events rather than the taps, so
            // an error or stop also resets it.
            onPlay { playButton.isSelected = true }
            onPause { playButton.isSelected = false }
            onStop { playButton.isSelected = false }
            onError { playButton.isSelected = false }
            // Skips updates while the duration is 0, to avoid dividing by zero. For example,
            // position 30 of duration 120 gives 0.25.
            onProgress { position, duration -> if (duration > 0) setProgress(1f * position / duration) }
        }
        playButton.setOnClickListener { togglePlay() }
    }

    private fun togglePlay() {
        // Nothing is played until a model has been bound.
        val audio = data ?: return
        when {
            player.isPlaying() -> player.pause()
            player.isPaused() -> player.resume()
            else -> player.play(AudioData(audio.audioName, audio.audioUrls, "homework"))
        }
    }

    /** Progress from 0 to 1. */
    fun setProgress(progress: Float) {
        // Scales the fraction to the bar's max. For example, 0.25 with a max of 100 gives 25,
        // truncated by toInt.
        progressBar.progress = (progress * progressBar.max).toInt()
    }

    fun setMinHeight(dp: Float) {
        rootView.minimumHeight = context.dpToPx(dp)
    }

    fun setTopMargin(dp: Float) {
        rootView.updateMargins(top = context.dpToPx(dp))
    }

    fun bindData(data: VModelAudioAnalysis) {
        // Kept so that the next tap plays this audio.
        this.data = data
        rootView.findViewById<TextView>(R.id.audio_analysis_tv_name).text = data.audioName
        rootView.findViewById<TextView>(R.id.audio_analysis_tv_length).text =
            context.getString(R.string.biz_homework_audio_length, data.audioLength / 60, data.audioLength % 60)
        val avatar = rootView.findViewById<ImageView>(R.id.audio_analysis_iv_avatar)
        // Loads the avatar only when its address is not blank.
        if (data.avatarUrl.isNotBlank()) Glide.with(avatar).load(data.avatarUrl).into(avatar)
        // A blank explanation hides its view through showWords.
        showWords(rootView.findViewById<WordSearchingView>(R.id.audio_analysis_tv_explanation), data.explanation)
    }

    fun setData(data: VModelAudioAnalysis) = bindData(data)

    fun render(data: VModelAudioAnalysis) = bindData(data)

    fun pause() = player.pause()

    fun onStop() = player.pause()

    fun release() = player.stop()

    fun onDestroy() = player.stop()
}
