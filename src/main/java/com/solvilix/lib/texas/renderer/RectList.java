/*
 * Collects rectangles in the order they are added and hands them back by index.
 */
package com.solvilix.lib.texas.renderer;

import java.util.ArrayList;
import java.util.List;

import common.Bounds;

/**
 * The rectangles a selection covers on one line.
 */
public class RectList {
    private final List<Bounds> rects = new ArrayList<>();

    public void addRect(float left, float top, float right, float bottom) {
        // Each call stores a new Bounds object, so duplicates are kept.
        rects.add(new Bounds(left, top, right, bottom));
    }

    public boolean isEmpty() {
        return rects.isEmpty();
    }

    public int size() {
        return rects.size();
    }

    public Bounds get(int index) {
        // Returns the stored object itself, so a change made through it changes the list's entry.
        return rects.get(index);
    }
}
