package media;

import com.solvilix.tools.media.MediaPlayer;

/**
 * Hears when a player gains (true) or loses (false) the right to play, e.g. when audio focus goes
 * to another player.
 */
public interface MediaPlayerListener {

    void onStatusChanged(MediaPlayer player, boolean status);
}
