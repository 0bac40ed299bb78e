package com.solvilix.lib.texas.text;

/**
 * SIMPLE fills each line greedily and keeps the natural width; BALANCED breaks the paragraph as a
 * whole and justifies the lines.
 */
public enum BreakStrategy {
    SIMPLE,
    BALANCED
}
