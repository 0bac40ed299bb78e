package com.solvilix.tools.media.video;

import com.solvilix.tools.media.IPlayCallback;

/**
 * What a {@link VideoPlayer} tells about the item it plays; each does nothing unless overridden.
 */
public class VideoPlayCallbackAdapter {

    public void onPlay(VideoItem item) {
    }

    public void onPause(VideoItem item) {
    }

    public void onBuffering(boolean start) {
    }

    public void onSeek(IPlayCallback.SeekData seekData) {
    }

    public void onPlayCompleted(VideoItem item) {
    }

    public void onPlayError(Throwable throwable) {
    }
}
