package com.solvilix.tools.media.widget.subtitle;

/**
 * The subtitle line a player shows at its position.
 */
public class SubtitleItem {
}
