package com.solvilix.tools.text.engine.model.element;

/**
 * A piece that stands for an action rather than a word; a tap on it goes to onEventClick.
 */
public abstract class TextEvent extends LayoutPiece {
}
