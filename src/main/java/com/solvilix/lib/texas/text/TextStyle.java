package com.solvilix.lib.texas.text;

import androidx.annotation.NonNull;

import paint.StrokePainter;
import texas.layout.TextBox;

/**
 * Changes the paint for one text box before it is measured and drawn (colour, size, typeface).
 */
public abstract class TextStyle {
    protected final int flags;

    protected TextStyle() {
        this(0);
    }

    protected TextStyle(int flags) {
        this.flags = flags;
    }

    public abstract void apply(@NonNull StrokePainter painter, @NonNull TextBox textBox);
}
