/*
 * Takes a player and an integer error code and returns a boolean for whether the error was
 * handled.
 */
package app.media;

import com.solvilix.tools.media.MediaPlayer;

public interface PlayerErrorHandler {

    boolean handleError(MediaPlayer player, int error);
}
