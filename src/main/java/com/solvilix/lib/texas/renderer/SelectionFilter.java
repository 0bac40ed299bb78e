package com.solvilix.lib.texas.renderer;

import com.solvilix.lib.texas.text.Paragraph;

import texas.layout.Box;

/**
 * Chooses the paragraphs and boxes a selection keeps.
 */
public interface SelectionFilter {
    boolean acceptParagraph(Paragraph paragraph);

    boolean acceptBox(Box box);
}
