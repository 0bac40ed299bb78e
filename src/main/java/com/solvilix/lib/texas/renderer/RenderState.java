/*
 * Holds one flag, whether highlights are drawn. It starts false.
 */
package com.solvilix.lib.texas.renderer;

/**
 * What the renderer draws right now.
 */
public class RenderState {
    private boolean highlightEnabled;

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }
}
