package com.solvilix.news.reading.text;

import com.solvilix.tools.text.engine.model.element.TextObject;

/**
 * A piece whose tap shows or hides the word lookup; the tree lays none out.
 */
public abstract class ToggleEvent extends TextObject {
}
