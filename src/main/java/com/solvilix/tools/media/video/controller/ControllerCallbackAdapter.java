package com.solvilix.tools.media.video.controller;

import com.solvilix.tools.media.widget.controller.ControllerView;

/**
 * A controller callback whose events do nothing unless overridden.
 */
public class ControllerCallbackAdapter implements ControllerView.ControllerCallback {

    @Override
    public void onVisibilityChanged(int visibility) {
        onVisibilityChange(visibility);
    }

    /** The controller was shown ({@code View.VISIBLE}) or hidden ({@code View.GONE}). */
    public void onVisibilityChange(int visibility) {
    }

    @Override
    public void onPlayClicked() {
    }

    @Override
    public void onPauseClicked() {
    }

    @Override
    public void onChineseSubtitleChanged(boolean isChinese) {
    }

    @Override
    public void onEnglishSubtitleChanged(boolean isEnglish) {
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
    }

    @Override
    public void onSeek(long position) {
    }
}
