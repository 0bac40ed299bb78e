package com.solvilix.lib.texas.renderer;

import texas.layout.Box;

/**
 * Tells whether a box belongs with the box a selection started from.
 */
public interface BoxMatcher {
    boolean matches(Box anchor, Box box);
}
