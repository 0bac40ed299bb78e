/*
 * View contract for a player screen: page selection, mute, looping, seeking, playback state,
 * duration, time formatting and cover image.
 */
package reading.player;

import android.graphics.Bitmap;

import mvp.BaseView;

public interface Player2 extends BaseView {
  void onPageSelected(int position);

  void setMuted(boolean muted);

  void setLooping(boolean looping);

  String formatTime(int duration);

  boolean isPlaying();

  int getDuration();

  void seekTo(int position);

  void setCover(Bitmap bitmap);
}
