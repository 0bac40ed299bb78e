/*
 * Creates a tagged media player for news audio that neither requests audio focus nor loops.
 */
package com.solvilix.news.common;

import android.content.Context;

import com.solvilix.tools.media.MediaPlayer;

public class MediaPlayerFactory {
    public static MediaPlayer createMediaPlayer(Context context){
        return new MediaPlayer.Builder(context)
               .setAudioFocus(false)
               .setLooping(false)
               .setTag("NewsMediaPlayer")
               .build();
    }
}
