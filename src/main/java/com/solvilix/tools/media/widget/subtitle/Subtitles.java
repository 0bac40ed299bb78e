package com.solvilix.tools.media.widget.subtitle;

/**
 * The subtitle set of a media source. Sources carry none yet, so no members are used.
 */
public class Subtitles {
}
