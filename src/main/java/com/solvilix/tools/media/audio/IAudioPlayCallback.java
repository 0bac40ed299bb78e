package com.solvilix.tools.media.audio;

/**
 * What an AudioPlayer reports while it plays a list.
 */
public interface IAudioPlayCallback {

    void onPlayError(Throwable throwable);

    /** The item started (or resumed) playing. */
    void onPlay(LocalAudioItem localAudioItem);

    void onPlayCompleted(LocalAudioItem localAudioItem);

    /** The playing item's position and duration, in milliseconds. */
    void onSeek(AudioSeekData seekData);

    void onPause(LocalAudioItem localAudioItem);

    void onBuffering(boolean buffering);

    /** The last item of the list has finished. */
    void onPlayListCompleted();

    class AudioSeekData {
        public final int position;
        public final int duration;

        public AudioSeekData(int position, int duration) {
            this.position = position;
            this.duration = duration;
        }
    }
}
