/*
 * Holds the AudioPlayView attribute array from R.styleable and ten indices into it, one for each
 * declared attribute.
 */
package res;

import com.solvilix.news.R;

/**
 * Styled-attribute arrays and indices by name, as the app R styleable holds them.
 */
public final class Styleables {

    private Styleables() {
    }

    /**
     * The field refers to the same int array object as R, so any write to its elements is seen by
     * every holder of that array.
     */
    public static final int[] AudioPlayView = R.styleable.AudioPlayView;
    /**
     * Each index gives the position of one attribute in the AudioPlayView array, so it is only
     * meaningful when the attributes were read with that array.
     */
    public static final int AudioPlayView_audio_is_playing = R.styleable.AudioPlayView_audio_is_playing;
    public static final int AudioPlayView_audio_max_progress = R.styleable.AudioPlayView_audio_max_progress;
    public static final int AudioPlayView_audio_pause_color = R.styleable.AudioPlayView_audio_pause_color;
    public static final int AudioPlayView_audio_play_drawable = R.styleable.AudioPlayView_audio_play_drawable;
    public static final int AudioPlayView_audio_progress = R.styleable.AudioPlayView_audio_progress;
    public static final int AudioPlayView_audio_progress_bar_height = R.styleable.AudioPlayView_audio_progress_bar_height;
    public static final int AudioPlayView_audio_progress_radius = R.styleable.AudioPlayView_audio_progress_radius;
    public static final int AudioPlayView_audio_reached_color = R.styleable.AudioPlayView_audio_reached_color;
    public static final int AudioPlayView_audio_start_angle = R.styleable.AudioPlayView_audio_start_angle;
    public static final int AudioPlayView_audio_unreached_color = R.styleable.AudioPlayView_audio_unreached_color;
}
