package com.solvilix.lib.texas.renderer;

/**
 * The host that renders a document (the Texas view). Paragraph renderers and touch handlers ask it
 * whether touches are handled at all.
 */
public interface Renderer {
    boolean isTouchEnabled();
}
