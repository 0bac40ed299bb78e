package com.solvilix.lib.texas.text.layout;

/**
 * The drawing states of a paragraph (pressed, selected ...) as a bit set.
 */
public class StateList {
    private int states;

    public boolean has(int state) {
        return (states & state) != 0;
    }

    public void add(int state) {
        states |= state;
    }

    public void clear() {
        states = 0;
    }
}
