/*
 * Wraps a library MediaPlayer so callers can play one audio source at a time and receive a simpler
 * PlayerListener. Each play() releases any current player and builds a fresh one of the configured
 * type. It then hands that player an adapter whose library callbacks reach the listener field
 * through the notify helpers. The player field is shared by play(), stop() and the adapter:
 * completion, error and stop() each release it and set it to null.
 */
package app.player2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solvilix.tools.media.MediaPlayer;

import app.media.MediaSource;
import app.media.NullPlaybackListener;
import app.media.PlaybackListener;

public class AudioPlayer {

  /**
   * Callbacks forwarded from the adapter; onFinish and onPause both come from the library's single
   * stop event.
   */
  public interface PlayerListener {
    void onProgress(long position, long duration);
    void onStart();
    void onError();
    void onFinish();
    void onPause();
  }

  private final Context context;
  private MediaPlayer player;
  private PlayerListener listener;
  /**
   * Passed to the builder's setType on every play(); the one-argument constructor uses "simple".
   */
  private final String type;

  public AudioPlayer(Context context) {
    this(context, "simple");
  }

  public AudioPlayer(Context context, @NonNull String type) {
    this.context = context;
    this.type = type;
  }

  /**
   * Each notify helper drops the event when no listener is set, so setListener is optional.
   */
  private void notifyError() {
    if (listener != null) {
      listener.onError();
    }
  }

  private void notifyFinish() {
    if (listener != null) {
      listener.onFinish();
    }
  }

  private void notifyPause() {
    if (listener != null) {
      listener.onPause();
    }
  }

  private void notifyProgress(long position, long duration) {
    if (listener != null) {
      listener.onProgress(position, duration);
    }
  }

  private void notifyStart() {
    if (listener != null) {
      listener.onStart();
    }
  }

  public void play(MediaSource source) {
    if (player != null) {
      player.release();
    }
    player = new MediaPlayer.Builder(context)
        .setType(type)
        .build();
    PlaybackListener listener = new NullPlaybackListener() {

      @Override public void onProgress(long progress, long duration) {
        notifyProgress(progress, duration);
      }

      @Override public void onPrepared(MediaSource source) {
        notifyStart();
      }

      // At the end of the audio: releases and nulls the player before notifying, so a later
      // stop() or play() does not release it twice.
      private void onComplete() {
        if (player != null) {
          player.release();
          player = null;
        }
        notifyFinish();
      }

      @Override public void onStop(MediaSource source) {
        // A stop at the end of the media counts as completion; any other stop is reported as a
        // pause and keeps the player.
        if (player != null && player.isEnded()) {
          onComplete();
        } else {
          notifyPause();
        }
      }

      @Override public void onError(Throwable error) {
        if (player != null) {
          player.release();
          player = null;
        }
        notifyError();
      }
    };
    player.play(source, listener);
  }

  /**
   * Releases the player without calling any listener method here; with no player it does nothing.
   */
  public void stop() {
    if (player != null) {
      player.release();
      player = null;
    }
  }

  public void setListener(PlayerListener listener) {
    this.listener = listener;
  }

}
