package com.solvilix.biz.ws.window;

/**
 * State of a word-search window: expanded to full height, collapsed to the lower part of the
 * screen, or dismissed.
 */
public enum WindowAttribute {
    EXPAND,
    COLLAPSE,
    DISMISS
}
