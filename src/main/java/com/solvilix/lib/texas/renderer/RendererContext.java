package com.solvilix.lib.texas.renderer;

import texas.layout.Box;
import texas.layout.Line;

/**
 * The box being visited or drawn: its line, its index in the line and its tag.
 */
public class RendererContext {
    private Line line;
    private int index;

    public void set(Line line, int index) {
        this.line = line;
        this.index = index;
    }

    public Line getLine() {
        return line;
    }

    public int getIndex() {
        return index;
    }

    public Object getReference() {
        Box box = line.getBox(index);
        return box.getTag();
    }

    public Object getTag() {
        return getReference();
    }
}
