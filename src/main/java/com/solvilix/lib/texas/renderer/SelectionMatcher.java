package com.solvilix.lib.texas.renderer;

import androidx.annotation.NonNull;

import com.solvilix.lib.texas.text.Paragraph;

import texas.layout.Box;

/**
 * Picks the paragraphs, and in them the boxes, that a programmatic selection covers. Implement
 * either matchParagraph/matchBox or matchesParagraph/matchesSpan.
 */
public interface SelectionMatcher {
    default boolean matchParagraph(@NonNull Paragraph paragraph) {
        return matchesParagraph(paragraph);
    }

    default boolean matchesParagraph(@NonNull Paragraph paragraph) {
        return matchParagraph(paragraph);
    }

    default boolean matchBox(@NonNull Box box) {
        return matchesSpan(box);
    }

    default boolean matchesSpan(@NonNull Box box) {
        return matchBox(box);
    }
}
