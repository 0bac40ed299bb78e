package com.solvilix.tools.media.widget.subtitle;

/**
 * Shows a player's subtitles: the line for the position, or none.
 */
public interface SubtitleView2 {
    void clear();

    void update(SubtitleItem item);
}
