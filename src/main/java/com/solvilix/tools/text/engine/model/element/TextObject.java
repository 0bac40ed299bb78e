package com.solvilix.tools.text.engine.model.element;

/**
 * A piece laid out among the words that stands for a thing of its own (a button, a mark) rather
 * than text; a tap on it goes to the adapter as an event.
 */
public abstract class TextObject extends TextEvent {
}
