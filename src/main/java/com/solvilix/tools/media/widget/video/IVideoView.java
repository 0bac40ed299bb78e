package com.solvilix.tools.media.widget.video;

/**
 * A view a player draws video into: its renderer gives the surface, and the player tells it the
 * video's size so it can keep the picture's proportions.
 */
public interface IVideoView {
    VideoRenderer getRenderer();

    void setVideoSize(int width, int height, float pixelRatio);
}
